/*
 * Shows paged search results for one key, 10 per page, with load-more. BookSearchActivity creates
 * it and calls fetchSearchKeyData for each new key, which resets the page to 1. mPage, shared
 * between the request methods and showSearchData, decides whether a response replaces or extends
 * the list. The current key is written to saved state so a recreated fragment can search it again.
 */
package com.obderen.business.book.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookSearchBinding;
import com.obderen.business.book.ui.search.model.BookSearchHot;
import com.obderen.business.book.ui.search.model.BookSearchRecord;
import com.obderen.business.book.widget.book.BookThumbnail;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.entity.BookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
@CreatePresenter(BookSearchPresenter.class)
public class BookSearchFragment extends BaseFragment<BookSearchPresenter> implements BookSearchView, OnLoadMoreListener {

    /**
     * The key is set on the field, not in arguments; onSaveInstanceState keeps the latest key so a
     * fragment the system recreates searches it again.
     */
    public static BookSearchFragment create(String searchKey) {
        BookSearchFragment fragment = new BookSearchFragment();
        fragment.mSearchKey = searchKey;
        return fragment;
    }

    private FragmentBookSearchBinding mBinding;

    private BookSearchAdapter mBookSearchAdapter;

    /**
     * mPage is the 1-based page last requested and mLimit the page size.
     */
    private int mPage = 1, mLimit = 10;

    private String mSearchKey;

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_search, null);
        mBinding = DataBindingUtil.bind(view);
        // Restores the key written by onSaveInstanceState when the fragment is recreated.
        if (savedInstanceState != null) mSearchKey = savedInstanceState.getString("search_key");
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("search_key", mSearchKey);
    }

    @Override
    protected void onLoadFragmentData() {
        // The adapter must exist before the first fetch, since showSearchData writes into it.
        mBookSearchAdapter = new BookSearchAdapter(null);
        mBookSearchAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.rvBookSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rvBookSearch.setAdapter(mBookSearchAdapter);
        fetchSearchKeyData(mSearchKey);
    }

    @Override
    public void showRequestLoading() {
        // Shows the loading view in the content layout while a request runs.
        mBinding.uiContentLayout.showLoadingView();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the response is appended.
        getPresenter().fetchSearchKeyData(mSearchKey, ++mPage, mLimit);
    }

    public void fetchSearchKeyData(String searchKey) {
        mSearchKey = searchKey;
        // A new key restarts at page 1, so its results replace the previous key's rows.
        getPresenter().fetchSearchKeyData(searchKey, mPage = 1, mLimit);
    }

    @Override
    public boolean showRequestFail(int action, int errorCode, String message) {
        mBinding.uiContentLayout.showErrorView();
        // Drops rows left from an earlier search so they do not remain behind the error view.
        if (mBookSearchAdapter != null && mBookSearchAdapter.getItemCount() > 0) {
            mBookSearchAdapter.setNewInstance(new ArrayList<>());
        }
        return true;
    }

    @Override
    public void showSearchData(ArrayList<BookEntity> searchData, String searchKey) {
        // Page 1 replaces the list; later pages are appended below it.
        if (mPage == 1) {
            mBookSearchAdapter.setNewInstance(searchData);
            if (searchData.size() == 0) {
                mBinding.uiContentLayout.showEmptyView();
                // The empty tip is set right after the empty view is shown.
                mBinding.uiContentLayout.setEmptyTips("搜索结果为空");
            } else {
                mBinding.uiContentLayout.hideDecorView();
            }
        } else {
            mBookSearchAdapter.addData(searchData);
            mBinding.uiContentLayout.hideDecorView();
            mBookSearchAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // 返回满页时才允许继续加载更多
        mBookSearchAdapter.getLoadMoreModule().setEnableLoadMore(searchData.size() == mLimit);
    }

    /**
     * This view does not show hot links or history, so both callbacks do nothing.
     */
    @Override
    public void showSearchHotData(ArrayList<BookSearchHot> searchHotList) {

    }

    @Override
    public void showSearchRecordData(List<BookSearchRecord> recordList) {

    }

    /**
     * Result rows: each one binds a book thumbnail tagged with page code SEARCH.
     */
    static class BookSearchAdapter extends BaseQuickAdapter<BookEntity, BaseViewHolder> implements LoadMoreModule {

        BookSearchAdapter(List<BookEntity> data) {
            super(R.layout.item_book_catalog, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, BookEntity item) {
            BookThumbnail thumbnail = helper.getView(R.id.v_book_thumbnail);
            thumbnail.setPageCode("SEARCH").setBookEntity(item);
        }
    }

}
