/*
 * Top-level category screen: it loads the whole category JSON once, splits it by parent id into
 * male and female lists, and hosts one BookCatalogFragment per channel in a ViewPager driven by a
 * tab navigator. A loading view covers the content while the presenter fetches. Any failure shows
 * the error view, whose retry fetches again. The user's read taste is cached when binding is
 * prepared and checked again each time the screen resumes to the user. A change in read taste
 * switches the pager to the matching tab.
 */
package com.obderen.business.book.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.FragmentCategoryBinding;
import com.obderen.business.book.ui.category.model.BookCategoryData;
import com.obderen.business.book.ui.category.model.CategoryBookData;
import com.obderen.business.book.ui.category.model.CategorySortData;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseFragment;
import com.obderen.component.common.api.BaseFragmentPagerAdapter;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.widget.ViewPagerHelper;
import com.obderen.component.common.widget.adapter.TabNavigatorAdapter;
import com.obderen.component.common.widget.tablayout.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = RouteConstant.BOOK_CATEGORY_FRAGMENT)
@CreatePresenter(CategoryPresenter.class)
public class BookCategoryFragment extends BaseFragment<CategoryPresenter> implements CategoryView, TabNavigatorAdapter.OnClickItemTabListener {

    /**
     * Last read taste seen; onResumedToUser compares it with the stored value.
     */
    private int mReadTaste;
    private FragmentCategoryBinding mBinding;
    private BaseFragmentPagerAdapter<BookCatalogFragment> mPagerAdapter;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        mReadTaste = UserConfigManager.getInstance().getUserReadTaste();
    }

    @Override
    protected View setDataBindingContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_category, null);
        mBinding = DataBindingUtil.bind(contentView);
        return contentView;
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        mBinding.ivCategorySearch.setOnClickListener(v -> RouteClient.getInstance().gotoSearch(getActivity(), "BOOK_CATEGORY"));
        // Retry goes through getCategoryData, so the loading view is shown again first.
        mBinding.uiContentLayout.setOnErrorRetryListener(v -> getCategoryData());
    }

    @Override
    protected void onLoadFragmentData() {
        getCategoryData();
    }

    private void getCategoryData() {
        showRequestLoading();
        getPresenter().getCategoryData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPagerAdapter != null) {
            // Passes this fragment's resumed-to-user state to the pager adapter whenever it is
            // shown or hidden.
            mPagerAdapter.setResumedToUser(super.isResumedToUser());
        }
    }

    @Override
    protected void onResumedToUser() {
        super.onResumedToUser();
        // Switches tabs only when the taste has changed since the last check, so a tab the user
        // picked by hand is kept otherwise.
        if (mReadTaste != UserConfigManager.getInstance().getUserReadTaste()) {
            mReadTaste = UserConfigManager.getInstance().getUserReadTaste();
            onChannelChanged();
        }
    }

    private void onChannelChanged() {
        // A read taste of 1 selects index 1, the second tab; any other value selects index 0.
        setCurrentItem(UserConfigManager.getInstance().getUserReadTaste() == 1 ? 1 : 0);
    }

    private void setCurrentItem(int position) {
        mBinding.vpCategoryContainer.setCurrentItem(position);
    }

    @Override
    public void onClickItemTab(int position) {
        setCurrentItem(position);
    }

    @Override
    public void showRequestLoading() {
        mBinding.uiContentLayout.showLoadingView();
    }

    @Override
    public void hideRequestLoading() {
        mBinding.uiContentLayout.hideDecorView();
    }

    @Override
    public void showCategoryData(String categoryJson) {
        hideRequestLoading();
        List<String> tabs = new ArrayList<>();
        tabs.add("男频");
        tabs.add("女频");
        // Tab order matches fragment order: index 0 is the male channel and index 1 is the female
        // channel.
        BookCatalogFragment maleCategory = BookCatalogFragment.create(CategoryPresenter.MALE);
        BookCatalogFragment femaleCategory = BookCatalogFragment.create(CategoryPresenter.FEMALE);
        List<BookCatalogFragment> fragments = new ArrayList<>();
        fragments.add(maleCategory);
        fragments.add(femaleCategory);
        // The keys of the parsed map are not used; each value is routed by its parent id, and
        // items matching neither channel are dropped.
        final Map<String, BookCategoryData> categoryMap = new Gson().fromJson(categoryJson, new TypeToken<Map<String, BookCategoryData>>() {
        }.getType());
        for (Map.Entry<String, BookCategoryData> entry : categoryMap.entrySet()) {
            BookCategoryData item = entry.getValue();
            if (TextUtils.equals(CategoryPresenter.MALE, item.getParentId())) {
                maleCategory.addCategoryItem(new CategorySortData(item.getCategoryId(), item.getCategoryName()));
            } else if (TextUtils.equals(CategoryPresenter.FEMALE, item.getParentId())) {
                femaleCategory.addCategoryItem(new CategorySortData(item.getCategoryId(), item.getCategoryName()));
            }
        }
        // The category lists are filled before the pager adapter is set, because each child
        // fragment reads its list only when it first loads.
        mPagerAdapter = new BaseFragmentPagerAdapter<>(getChildFragmentManager(), tabs, fragments);
        mBinding.vpCategoryContainer.setAdapter(mPagerAdapter);
        TabNavigatorAdapter categoryTab = new TabNavigatorAdapter(tabs, this);
        categoryTab.setIndicatorWidth(getResources().getDimension(R.dimen.dp_20));
        categoryTab.setIndicatorHeight(getResources().getDimension(R.dimen.dp_4));

        CommonNavigator categoryCustomNavigator = new CommonNavigator(getActivity());
        categoryCustomNavigator.setAdjustMode(true);
        categoryCustomNavigator.setAdapter(categoryTab);
        mBinding.tabCategoryIndicator.setNavigator(categoryCustomNavigator);
        ViewPagerHelper.bind(mBinding.tabCategoryIndicator, mBinding.vpCategoryContainer);
        // Picks the initial tab from the current read taste.
        onChannelChanged();
    }

    @Override
    public boolean showRequestFail(int requestCode, int code, String message) {
        // Any failure of the category request replaces the content with the error view.
        mBinding.uiContentLayout.showErrorView();
        return true;
    }

    @Override
    public void showCategoryBooks(ArrayList<CategoryBookData> dataList) {
        /**IGNORE**/
    }
}
