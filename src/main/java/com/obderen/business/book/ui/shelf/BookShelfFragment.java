/*
 * Hosts the shelf screen: two child fragments in a view pager, plus a tab strip built from the
 * same two titles and kept in step with the pager. Titles and fragments are matched by index, so
 * both lists must keep the same order and length. Tab taps come back through onClickItemTab and
 * move the pager, and ViewPagerHelper links the pager and the indicator.
 */
package com.obderen.business.book.ui.shelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentBookShelfBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.BaseFragmentPagerAdapter;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.widget.ViewPagerHelper;
import com.obderen.component.common.widget.adapter.TabNavigatorAdapter;
import com.obderen.component.common.widget.tablayout.CommonNavigator;

import java.util.Arrays;
import java.util.List;

@Route(path = RouteConstant.BOOK_SHELF_FRAGMENT)
@CreatePresenter(BookShelfRawPresenter.class)
public class BookShelfFragment extends BaseFragment<BookShelfRawPresenter> implements TabNavigatorAdapter.OnClickItemTabListener {
    private FragmentBookShelfBinding mBinding;
    private BaseFragmentPagerAdapter<BaseFragment> mPagerAdapter;

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent and bound afterwards; mBinding must be set here before
        // initDataBindingContent reads it.
        View rootView = inflater.inflate(R.layout.fragment_book_shelf, null);
        mBinding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    @Override
    protected void initDataBindingContent() {
        // The search button is hidden, yet its click handler is still attached and would open
        // search with the shelf page code if the button were shown.
        mBinding.btnBookShelfSearch.setVisibility(View.GONE);
        mBinding.btnBookShelfSearch.setOnClickListener(v -> RouteClient.getInstance().gotoSearch(getContext(), "BOOK_SHELF"));
        List<String> shelfTitles = Arrays.asList("我的书架", "阅读历史");
        List<BaseFragment> shelfFragments = Arrays.asList(new BookShelfRawFragment(), new BookShelfRecordFragment());
        mPagerAdapter = new BaseFragmentPagerAdapter<>(getChildFragmentManager(), shelfTitles, shelfFragments);
        mBinding.vpShelfContainer.setAdapter(mPagerAdapter);
        TabNavigatorAdapter shelfTabAdapter = new TabNavigatorAdapter(shelfTitles, BookShelfFragment.this);
        // Indicator size comes from dimension resources, so it follows screen density.
        shelfTabAdapter.setIndicatorWidth(getResources().getDimension(R.dimen.dp_20));
        shelfTabAdapter.setIndicatorHeight(getResources().getDimension(R.dimen.dp_4));
        CommonNavigator shelfNavigator = new CommonNavigator(getActivity());
        shelfNavigator.setAdjustMode(true);
        shelfNavigator.setAdapter(shelfTabAdapter);
        mBinding.tabShelfIndicator.setNavigator(shelfNavigator);
        ViewPagerHelper.bind(mBinding.tabShelfIndicator, mBinding.vpShelfContainer);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Guarded so a hide or show before the pager adapter exists does nothing; otherwise the
        // adapter receives this fragment's resumed-to-user state.
        if (mPagerAdapter != null) {
            mPagerAdapter.setResumedToUser(super.isResumedToUser());
        }
    }

    @Override
    public void onClickItemTab(int itemPosition) {
        mBinding.vpShelfContainer.setCurrentItem(itemPosition);
    }
}
