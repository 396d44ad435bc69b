/*
 * Shows one store channel's modules in a refreshable list. The channel id comes in through the
 * fragment arguments, and the presenter loads the modules for it. The view callbacks then fill the
 * adapter or switch the content layout to its empty or error state, and they end any
 * pull-to-refresh that is running. mBinding is set in setDataBindingContentView and used without a
 * null check everywhere except onResumedToUser, so that method must run before the others.
 */
package com.obderen.business.book.ui.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookStoreMultiBinding;
import com.obderen.business.book.ui.store.model.BookStoreChannelData;
import com.obderen.business.book.ui.store.model.BookStoreModuleItemEntity;
import com.obderen.business.book.ui.store.model.BookStoreView;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 书城页面
 */
@CreatePresenter(BookStorePresenter.class)
public class BookStoreMultiFragment extends BaseFragment<BookStorePresenter>
        implements BookStoreView, OnRefreshListener {

    private FragmentBookStoreMultiBinding mBinding;
    private BookStoreMultiAdapter mChannelAdapter;

    /**
     * Only the channel id is kept from channelData, under the same key that setDataBindingPrepare
     * reads back.
     */
    public static BookStoreMultiFragment newInstance(BookStoreChannelData channelData) {
        BookStoreMultiFragment multiFragment = new BookStoreMultiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BookStoreChannelId", channelData.getChannelId());
        multiFragment.setArguments(bundle);
        return multiFragment;
    }

    /**
     * Stays -1 when there are no arguments or the key is absent; -1 is then passed unchanged to
     * the presenter and, as the string "-1", to the adapter.
     */
    private int mChannelId = -1;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannelId = bundle.getInt("BookStoreChannelId", -1);
            // The page code is assigned only when arguments exist; the adapter is later built with
            // getPageCode().
            mPageCode = "BOOK_STORE";
        }
    }

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied; the
        // view is then bound to obtain the generated binding.
        View view = inflater.inflate(R.layout.fragment_book_store_multi, null);
        mBinding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected void initDataBindingContent() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mBinding.rvBookStoreMulti.setLayoutManager(mLinearLayoutManager);
        // The adapter is created only once. If the view is rebuilt, the new RecyclerView gets a
        // layout manager and the same adapter again.
        if (mChannelAdapter == null) {
            // The adapter starts with no data; showBookStoreData supplies the modules later
            // through setNewInstance.
            mChannelAdapter = new BookStoreMultiAdapter(null, getPageCode(), String.valueOf(mChannelId));
        }
        mBinding.rvBookStoreMulti.setAdapter(mChannelAdapter);
    }

    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onLoadFragmentData() {
        // The fixed size and a 20-view cache reduce re-layout and rebinding while scrolling
        // through the modules.
        mBinding.rvBookStoreMulti.setHasFixedSize(true);
        mBinding.rvBookStoreMulti.setItemViewCacheSize(20);

        // The listener is registered here and again in onResumedToUser, so refresh keeps working
        // after the fragment is shown to the user again.
        mBinding.refreshLayout.setOnRefreshListener(this);
        // The loading view covers the list until the first response; the retry on the error view
        // repeats the same request.
        mBinding.uiContentLayout.showLoadingView();
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> fetchBookStoreData());
        fetchBookStoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fetchBookStoreData();
        // Exposure tracking in the adapter is reset so items shown after the reload are counted
        // again.
        resetExposureVisit();
    }

    @Override
    protected void onResumedToUser() {
        super.onResumedToUser();
        if (mBinding != null) {
            mBinding.refreshLayout.setOnRefreshListener(this);
        }
    }

    public void fetchBookStoreData() {
        getPresenter().fetchBookStoreData(mChannelId);
    }

    @Override
    public void showBookStoreData(ArrayList<BookStoreModuleItemEntity> moduleDataList) {
        // An empty result shows the empty view and leaves any earlier modules in the adapter; a
        // null list would throw here.
        if (moduleDataList.size() == 0) {
            mBinding.uiContentLayout.showEmptyView();
            mBinding.uiContentLayout.setEmptyTips("暂未发现");
        } else {
            mBinding.uiContentLayout.hideDecorView();
            mChannelAdapter.setNewInstance(moduleDataList);
        }
        // Runs on both branches so the refresh header is closed whether or not data came back.
        finishRefresh();
    }

    @Override
    public boolean showRequestFail(int tag, int code, String message) {
        finishRefresh();
        mBinding.uiContentLayout.showErrorView();
        return true;
    }

    protected void finishRefresh() {
        // On the first load no refresh is running, so this does nothing; during a pull-to-refresh
        // it closes the header with no delay.
        if (mBinding.refreshLayout.isRefreshing()) {
            mBinding.refreshLayout.finishRefresh(0);
        }
    }


    private void resetExposureVisit() {
        // The null check covers calls made before initDataBindingContent has created the adapter.
        if (mChannelAdapter != null) {
            mChannelAdapter.resetExposureVisit();
        }

    }

    private void reportExposureVisitAll() {
        if (mChannelAdapter != null) {
            mChannelAdapter.getHeaderLayoutCount();
            mLinearLayoutManager.findFirstVisibleItemPosition();
            mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        }

    }

    @Override
    public void showBookStoreChannel(ArrayList<BookStoreChannelData> channelDataList) {

    }
}
