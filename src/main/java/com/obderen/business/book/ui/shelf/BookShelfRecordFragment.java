/*
 * Shows the user's reading records in pages of ten with pull-to-refresh and load-more, fetched
 * through BookRecordPresenter, which answers with showBookRecords or showRequestFail. The page
 * field is shared state: first load, refresh and resume-after-event set it to 1, and load-more
 * advances it. Both callbacks branch on page to choose between replacing and appending, and
 * between the full error view and a load-more failure. Reading-record, record-clear and login
 * events only set isNeedRefresh, and the reload happens when the page is resumed.
 */
package com.obderen.business.book.ui.shelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookShelfRecordBinding;
import com.obderen.business.book.ui.record.BookRecordAdapter;
import com.obderen.business.book.ui.record.BookRecordPresenter;
import com.obderen.business.book.ui.record.BookRecordView;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.NetworkUtils;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.entity.BookEntity;
import com.obderen.component.common.rxbus.RxEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(BookRecordPresenter.class)
public class BookShelfRecordFragment extends BaseFragment<BookRecordPresenter> implements BookRecordView,
        OnRefreshListener, OnLoadMoreListener {
    private FragmentBookShelfRecordBinding mBinding;
    private BookRecordAdapter mAdapter;
    private boolean isNeedRefresh;
    /**
     * One-based page of the last request; the callbacks read it to tell the first page from later
     * ones.
     */
    private int page = 1;
    /**
     * Page size; load-more stays enabled only when a full page arrives.
     */
    private int limit = 10;

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_shelf_record, null);
        mBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected void initDataBindingContent() {
        // Created empty; the first page arrives through setNewInstance.
        mAdapter = new BookRecordAdapter(null);
        mBinding.rvBookRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvBookRecord.setAdapter(mAdapter);

        // The loading view stays up until the first response.
        mBinding.uiContentLayout.showLoadingView();
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        // Retry re-requests whatever page the last request used.
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> {
            mBinding.uiContentLayout.showLoadingView();
            getPresenter().fetchBookRecords(page, limit);
        });
        mBinding.refreshLayout.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onLoadFragmentData() {
        super.onLoadFragmentData();
        page = 1;
        limit = 10;
        getPresenter().fetchBookRecords(page, limit);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // When offline no request is made: the spinner stops, load-more is marked failed, and a
        // toast tells the user.
        if (NetworkUtils.isConnected(getContext())) {
            mBinding.uiContentLayout.showLoadingView();
            page = 1;
            limit = 10;
            getPresenter().fetchBookRecords(page, limit);
        } else {
            finishRefresh();
            mAdapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(getContext(), "哎呦,貌似断网了!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request; a failure rolls it back, so a retry asks for the
        // same page.
        page++;
        limit = 10;
        getPresenter().fetchBookRecords(page, limit);
    }

    @Override
    protected void onResumedToUser() {
        super.onResumedToUser();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            page = 1;
            limit = 10;
            getPresenter().fetchBookRecords(page, limit);
        }
    }

    @Override
    public void showBookRecords(ArrayList<BookEntity> records) {
        // The first page replaces the list; an empty first page shows the empty view, whose button
        // posts BOOK_STORE_EVENT.
        if (page == 1) {
            mAdapter.setNewInstance(records);
            if (records.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
                mBinding.uiContentLayout.setOnEmptyRetryView("去找书", v -> {
                    EventBus.getDefault().post(new RxEvent(SupplierConstant.BOOK_STORE_EVENT));
                });
            } else
                mBinding.uiContentLayout.hideDecorView();
        } else
            mAdapter.addData(records);

        // With limit 10, a response of 10 records keeps load-more on, while 7 records marks the
        // last page and turns it off.
        mAdapter.getLoadMoreModule().setEnableLoadMore(records.size() == limit);
        finishRefresh();
    }

    @Override
    public void showBookRecordRemoved(int position) {

    }

    @Override
    public boolean showRequestFail(int type, int code, String message) {
        finishRefresh();
        // A first-page failure shows the error view; a later-page failure marks load-more as
        // failed in the adapter.
        if (page == 1)
            mBinding.uiContentLayout.showErrorView();
        else {
            page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        return false;
    }

    private void finishRefresh() {
        if (mBinding.refreshLayout.isRefreshing())
            mBinding.refreshLayout.finishRefresh(0);
    }


    /**
     * 接收从其它页面更改的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(RxEvent event) {
        // Events only mark the list stale; the fetch runs in onResumedToUser.
        switch (event.getEventCode()) {
            case SupplierConstant.BOOK_READER_RECORD_EVENT:
            case SupplierConstant.BOOK_READER_RECORD_CLEAR_EVENT:
            case SupplierConstant.USER_LOGIN_EVENT:
                isNeedRefresh = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getPageCode() {
        return "READ_RECORD";
    }

}
