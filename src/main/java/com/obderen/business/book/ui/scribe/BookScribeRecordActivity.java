/*
 * Shows a paged list of book records, 10 per page, with pull-to-refresh, load-more and a per-row
 * delete button. Every request goes through BookScribeRecordPresenter, which calls back
 * showBookRecords, showBookRecordRemoved or showRequestFail. The page field is shared between the
 * request methods and showBookRecords. Each fetch sets it first, and the response then reads it to
 * decide whether to replace the list or append to it.
 */
package com.obderen.business.book.ui.scribe;

import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookScribeRecordBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.NetworkUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.route.RouteConstant;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

@Route(path = RouteConstant.BOOK_SCRIBE_RECORD_ACTIVITY)
@CreatePresenter(BookScribeRecordPresenter.class)
public class BookScribeRecordActivity extends BaseActivity<BookScribeRecordPresenter> implements BookScribeRecordView, OnRefreshListener, OnLoadMoreListener {

    private ActivityBookScribeRecordBinding mBinding;

    private BookScribeRecordAdapter mAdapter;

    /**
     * 1-based number of the page most recently requested. showBookRecords reads it to choose
     * between replacing the list and appending to it.
     */
    private int page = 1;

    private int limit = 10;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_scribe_record);
    }

    @Override
    protected void initDataBindingContent() {
        mAdapter = new BookScribeRecordAdapter(null);
        mBinding.rvBookRecord.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvBookRecord.setAdapter(mAdapter);
        mBinding.uiContentLayout.showLoadingView();
        // The assignments inside the call reset page to 1 and limit to 10 before the first
        // request, so the response replaces the still-empty list.
        getPresenter().fetchBookRecords(page = 1, limit=10);
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        mBinding.uiContentLayout.setOnErrorRetryListener(view -> {
            mBinding.uiContentLayout.showLoadingView();
            // Retries whatever page was last requested. After a failed load-more, that is the
            // already incremented page, not page 1.
            getPresenter().fetchBookRecords(page, limit);
        });
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only clicks on the delete view inside a row reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.tv_book_record_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> deleteBookRecord(position));
    }

    private void deleteBookRecord(int position) {
        // Only the book id goes to the server; the position is carried through so the success
        // callback can drop the same row.
        if (mAdapter.getItem(position) != null)
            getPresenter().removeBookRecord(position, mAdapter.getItem(position).getBookId());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Offline, nothing is requested: the refresh spinner stops, load-more is marked failed and
        // a toast is shown.
        if (NetworkUtils.isConnected(this)) {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchBookRecords(page = 1, limit = 10);
        } else {
            finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(this, "哎哟,貌似断网了!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so for example a response for page 3 reaches
        // showBookRecords with page equal to 3 and is appended.
        getPresenter().fetchBookRecords(++page, limit = 10);
    }

    @Override
    public void showBookRecords(ArrayList<BookEntity> entities) {
        finishRefresh();
        // Page 1 comes from the first load, a refresh or a retry of page 1, and replaces the whole
        // list.
        if (page == 1) {
            mAdapter.setNewInstance(entities);
            if (entities.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
        } else {
            mAdapter.addData(entities);
            // Hides the loading view that a retry after a failed later page left up.
            mBinding.uiContentLayout.hideDecorView();
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Load-more stays on only after a full page. For example, 10 items keep it on, while 7
        // turn it off because no further page is expected.
        mAdapter.getLoadMoreModule().setEnableLoadMore(entities.size() == limit);
    }

    @Override
    public void showBookRecordRemoved(int position) {
        // -1=清空 其他为正常
        if (position < 0) {
            // A negative position empties every row at once instead of removing one.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mBinding.uiContentLayout.showEmptyView();
            showToast("清空成功!");
        } else {
            // Removes the row at the index captured when delete was tapped, then redraws every
            // row.
            mAdapter.getData().remove(position);
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getData().size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
            }
            showToast("删除成功!");
        }
    }

    @Override
    public boolean showRequestFail(int action, int errorCode, String message) {
        // The error view covers the list whichever request failed; its retry button refetches the
        // current page.
        mBinding.uiContentLayout.showErrorView();
        finishRefresh();
        return false;
    }

    private void finishRefresh() {
        // Only ends a refresh that is running; the 0 ends it with no delay.
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh(0);
        }
    }

    @Override
    protected String getPageCode() {
        return "READ_SCRIBE";
    }

    private void showToast(String s) {
        Toast toast = Toast.makeText(BookScribeRecordActivity.this, s, Toast.LENGTH_SHORT);
        // Centred short toast used for the delete and clear results.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
