/*
 * Shows a paged list of books fetched for the book id passed in the launching intent, titled with
 * the optional page name. The first page is requested when the content is set up, pull-to-refresh
 * restarts from page 1, and load-more asks for the next page. Replies come back through
 * showBookList or showRequestFail, which update the adapter and the loading, empty and error
 * states. The shared page field decides whether a reply replaces the list or is appended to it.
 * initDataBindingCallback uses the adapter created in initDataBindingContent, so the content step
 * has to run first.
 */
package com.obderen.business.book.ui.booklist;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookListBinding;
import com.obderen.business.book.widget.book.BookThumbnail;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.NetworkUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = RouteConstant.BOOK_LIST_ACTIVITY)
@CreatePresenter(BookListPresenter.class)
public class BookListActivity extends BaseActivity<BookListPresenter>
        implements BookListView, OnRefreshListener, OnLoadMoreListener {

    private ActivityBookListBinding mBinding;
    private BookListAdapter mAdapter;

    private String mBookId;
    private String mPageName;

    /**
     * One-based and shared by every request path; showBookList compares it with 1 to choose
     * between replacing and appending.
     */
    private int page = 1;
    /**
     * Also the page-size test: only a reply with exactly this many books keeps load-more enabled.
     */
    private int limit = 10;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        mBookId = getIntent().getStringExtra("book_id");
        mPageName = getIntent().getStringExtra("page_name");
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_list);
    }

    @Override
    protected void initDataBindingContent() {
        if (!TextUtils.isEmpty(mPageName)) {
            mBinding.title.setText(mPageName);
        }
        mAdapter = new BookListAdapter(null);
        mBinding.rvBookRecord.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvBookRecord.setAdapter(mAdapter);
        mBinding.uiContentLayout.showLoadingView();
        // The inline assignments reset the paging state, so this first request is always for page
        // 1.
        getPresenter().fetchBookList(mBookId, page = 1, limit = 10);
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        // 重新加载
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.showLoadingView();
            // Retries the current page; after a failed load-more this is the page that failed,
            // because onLoadMore has already incremented it.
            getPresenter().fetchBookList(mBookId, page, limit);
        });
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected(this)) {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchBookList(mBookId, page = 1, limit = 10);
        } else {
            // When offline, the refresh spinner is stopped and load-more is marked failed; page
            // stays unchanged and no request is sent.
            finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(this, "哎呦,貌似断网了!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so page already holds the requested number when the reply arrives; after
        // page 1 this asks for page 2, and page is not rolled back if the request fails.
        getPresenter().fetchBookList(mBookId, ++page, limit = 10);
    }

    @Override
    protected Map<String, Object> getPageContent() {
        Map<String, Object> pageMap = new HashMap<>();
        pageMap.put("book_id", mBookId);
        return pageMap;
    }

    @Override
    public void showBookList(ArrayList<BookEntity> bookList) {
        if (page == 1) {
            // A first-page reply replaces whatever was shown, which is how a refresh clears older
            // pages.
            mAdapter.setNewInstance(bookList);
            if (bookList.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
                // The empty view's button posts the book-store event and closes this screen.
                mBinding.uiContentLayout.setOnEmptyRetryView("去找书", v -> {
                    EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_STORE_EVENT));
                    finish();
                });
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
        } else {
            mAdapter.addData(bookList);
            // Hides the loading view that a retry after a failed later page left up.
            mBinding.uiContentLayout.hideDecorView();
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // With a limit of 10, a reply of 10 books leaves load-more on, while a reply of 7 is taken
        // as the last page and turns it off.
        mAdapter.getLoadMoreModule().setEnableLoadMore(bookList.size() == limit);
        finishRefresh();
    }

    @Override
    public boolean showRequestFail(int requestCode, int errorCode, String errorMsg) {
        // Any failure, whether on the first page or a later one, covers the list with the error
        // view, whose retry listener asks for the same page again.
        mBinding.uiContentLayout.showErrorView();
        finishRefresh();
        return false;
    }

    private void finishRefresh() {
        if (mBinding.refreshLayout.isRefreshing()) {
            // Zero delay closes the refresh header at once, and the isRefreshing guard makes the
            // call harmless on non-refresh paths.
            mBinding.refreshLayout.finishRefresh(0);
        }
    }

    @Override
    protected String getPageCode() {
        return "BOOK_LIST";
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available to the activity.
     */
    public static class BookListAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder>
            implements LoadMoreModule {
        BookListAdapter(List<BookEntity> recordList) {
            super(R.layout.item_book_list, recordList);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookEntity item) {
            BookThumbnail vBookThumbnail = helper.getView(R.id.v_book_thumbnail);
            vBookThumbnail.setPageCode("BOOK_LIST")
                    .setBookEntity(item);
            // A tap anywhere on the row is handed to the thumbnail's own click handling for that
            // book.
            helper.itemView.setOnClickListener(v -> vBookThumbnail.onClickBookThumbnail(item));
        }
    }
}
