/*
 * Shows the reading records as a paged list, with pull-to-refresh, load-more and a clear-all
 * action, and sends fetch and delete requests through BookRecordPresenter, which answers through
 * the BookRecordView methods. initDataBindingCallback uses mAdapter, so it has to run after
 * initDataBindingContent has created the adapter. The fields page and limit are shared by requests
 * and responses: showBookRecords and showRequestFail read the current page to decide whether to
 * replace the list or append to it, and whether to show the full error view or only fail the
 * footer.
 */
package com.obderen.business.book.ui.record;

import android.view.Gravity;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookRecordBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.NetworkUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.ui.UIDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = RouteConstant.BOOK_RECORD_ACTIVITY)
@CreatePresenter(BookRecordPresenter.class)
public class BookRecordActivity extends BaseActivity<BookRecordPresenter> implements BookRecordView, OnRefreshListener, OnLoadMoreListener {

    private ActivityBookRecordBinding mBinding;
    private BookRecordAdapter mAdapter;

    /**
     * One-based page number; it is reset to 1 on first load and on refresh, and a response that
     * arrives while it is 1 replaces the whole list.
     */
    private int page = 1;
    /**
     * Page size; a response with exactly this many items keeps load-more on, so 10 items allow
     * another page but 7 end paging.
     */
    private int limit = 10;

    @Override
    protected void setDataBindingContent() {
        // The binding must exist before any other method touches mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_record);
    }

    @Override
    protected void initDataBindingContent() {
        // The adapter starts with no data; the first page is installed later by setNewInstance in
        // showBookRecords.
        mAdapter = new BookRecordAdapter(null);
        mBinding.rvBookRecord.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvBookRecord.setAdapter(mAdapter);
        // The loading view stays until showBookRecords or showRequestFail replaces it.
        mBinding.uiContentLayout.showLoadingView();
        page = 1;
        limit = 10;
        getPresenter().fetchBookRecords(page, limit);
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        // Retry reuses the current page, which is still 1 after a first-page failure because
        // showRequestFail only steps back later pages.
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchBookRecords(page, limit);
        });
        mBinding.btnClearBookRecord.setOnClickListener(v -> showBookRemovedDialog());
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * Deletes one record; the adapter position travels with the request and returns in
     * showBookRecordRemoved so that row is removed on success, and a null item sends nothing.
     */
    private void deleteBookRecord(int adapterPosition) {
        if (mAdapter.getItem(adapterPosition) != null) {
            getPresenter().removeBookRecord(adapterPosition, mAdapter.getItem(adapterPosition).getBookId());
        }
    }

    private void showBookRemovedDialog() {
        new UIDialog.Builder(this)
                .setContent("是否要清空最近阅读记录?")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("清空", (dialog, which) -> {
                    dialog.dismiss();
                    // Position -1 with a null book id is the clear-all request, and any negative
                    // position is treated as clear-all when the result returns.
                    getPresenter().removeBookRecord(-1, null);
                }).show();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected(this)) {
            mBinding.uiContentLayout.showLoadingView();
            page = 1;
            limit = 10;
            getPresenter().fetchBookRecords(page, limit);
        } else {
            // When offline, no request is made: the spinner is stopped and the footer is marked
            // failed.
            finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(this, "哎呦,貌似断网了!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; a failed request steps it back in showRequestFail,
        // so the footer's retry asks for the same page again.
        getPresenter().fetchBookRecords(++page, limit = 10);
    }

    @Override
    public void showBookRecords(ArrayList<BookEntity> bookList) {
        // A page of 1 means a first load or refresh, while higher pages come from load-more.
        if (page == 1) {
            mAdapter.setNewInstance(bookList);
            if (bookList.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
                // With no records, the empty view offers a button that posts the book-store event
                // and closes this screen.
                mBinding.uiContentLayout.setOnEmptyRetryView("去找书", v -> {
                    EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_STORE_EVENT));
                    finish();
                });
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
        } else {
            mAdapter.addData(bookList);
            // Appended pages end the footer's loading state, for example page 2 with 10 items.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // 判断加载更多.
        mAdapter.getLoadMoreModule().setEnableLoadMore(bookList.size() == limit);
        finishRefresh();
    }

    @Override
    public void showBookRecordRemoved(int position) {
        // A negative position means the clear-all request succeeded.
        if (position < 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mBinding.uiContentLayout.showEmptyView();
            showToast("清空成功!");
        } else {
            // Removes the row at the position captured when the delete was requested.
            mAdapter.getData().remove(position);
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getData().size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
            }
            showToast("删除成功!");
        }
        // The event is posted after a single delete and after clear-all.
        EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_READER_RECORD_CLEAR_EVENT));
    }

    @Override
    public boolean showRequestFail(int requestCode, int errorCode, String errorMsg) {
        finishRefresh();
        // A first-page failure replaces the content with the error view, whose retry listener
        // requests page 1 again.
        if (page == 1) {
            mBinding.uiContentLayout.showErrorView();
        } else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        return false;
    }

    private void finishRefresh() {
        if (mBinding.refreshLayout.isRefreshing()) {
            // The delay of 0 ends the spinner at once, and the guard skips the call when no
            // refresh is running.
            mBinding.refreshLayout.finishRefresh(0);
        }
    }

    private void showToast(String content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
