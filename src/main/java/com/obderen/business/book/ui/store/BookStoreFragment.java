/*
 * Hosts the book store screen. It inflates its layout through data binding and asks the presenter
 * for store channels when the fragment loads its data. When the channels arrive, it puts a
 * BookStoreMultiFragment built from the first channel into the container. The search button is
 * hidden, and its click listener opens search with the tag BOOK_STORE. Visibility changes are
 * passed on to that child fragment once it exists.
 */
package com.obderen.business.book.ui.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookStoreBinding;
import com.obderen.business.book.ui.store.model.BookStoreChannelData;
import com.obderen.business.book.ui.store.model.BookStoreModuleItemEntity;
import com.obderen.business.book.ui.store.model.BookStoreView;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;

import java.util.ArrayList;

@Route(path = RouteConstant.BOOK_STORE)
@CreatePresenter(value = BookStorePresenter.class)
public class BookStoreFragment extends BaseFragment<BookStorePresenter> implements BookStoreView {

    private FragmentBookStoreBinding mBinding;

    private BookStoreMultiFragment mBookStoreFragment;

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_book_store, null);
        // mBinding is set here, so initDataBindingContent, which reads it, has to run after this
        // method.
        mBinding = DataBindingUtil.bind(view);
        return view;
    }


    @Override
    protected void initDataBindingContent() {
        mBinding.btnStoreBookSearch.setVisibility(View.GONE);
        mBinding.btnStoreBookSearch.setOnClickListener(v -> RouteClient
                .getInstance()
                .gotoSearch(getActivity(), "BOOK_STORE"));
    }

    @Override
    protected void onLoadFragmentData() {
        // The result comes back through showBookStoreChannel, which the presenter calls on this
        // view.
        getPresenter().getBookStoreChannel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 子页面可能尚未创建
        if (mBookStoreFragment!=null){
            // The child fragment keeps the parent's resumed-to-user state, so its own reporting
            // and loading follow whether the store tab is shown.
            mBookStoreFragment.setResumedToUser(super.isResumedToUser());
        }
    }

    @Override
    public void showBookStoreData(ArrayList<BookStoreModuleItemEntity> modules) {
    }


    @Override
    public void showBookStoreChannel(ArrayList<BookStoreChannelData> channels) {
        // A null or empty channel list leaves the container empty and mBookStoreFragment null;
        // only the first channel is ever shown.
        if (channels != null && channels.size() > 0) {
            mBookStoreFragment = BookStoreMultiFragment.newInstance(channels.get(0));
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_book_store_container, mBookStoreFragment)
                    .commitAllowingStateLoss();
        }
    }

}
