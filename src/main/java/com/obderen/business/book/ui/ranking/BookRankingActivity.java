/*
 * Ranking screen that loads ranking channels through BookRankingPresenter and shows one pager page
 * and one tab for each channel that has books. initDataBindingContent starts the first fetch and
 * wires the error view's retry to the same fetch. The presenter answers with showRankingChannel or
 * showRequestFail, which switch uiContentLayout between the loading, empty, error and content
 * states. Tab clicks move the pager through setCurrentItem, and the pager adapter builds one
 * BookRankingFragment per channel.
 */
package com.obderen.business.book.ui.ranking;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.book.R;
import com.obderen.business.book.databinding.ActivityBookRankingBinding;
import com.obderen.business.book.ui.ranking.model.BookRankingChannel;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.widget.ViewPagerHelper;
import com.obderen.component.common.widget.adapter.TabNavigatorAdapter;
import com.obderen.component.common.widget.tablayout.CommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = RouteConstant.BOOK_RANKING_ACTIVITY)
@CreatePresenter(BookRankingPresenter.class)
/** 书城排行榜页面 */
public class BookRankingActivity extends BaseActivity<BookRankingPresenter> implements BookRankingView {

    private ActivityBookRankingBinding mBinding;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_ranking);
    }

    @Override
    protected void initDataBindingContent() {
        mBinding.uiContentLayout.setOnErrorRetryListener(view -> fetchRankChannel());
        fetchRankChannel();
    }

    /**
     * The loading view is shown before the request, so a retry from the error view swaps the error
     * for the spinner.
     */
    private void fetchRankChannel() {
        showRequestLoading();
        getPresenter().fetchRankChannel();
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
    public void showRankingChannel(List<BookRankingChannel> rankingChannelList) {
        // Only a list with no channels at all gets the empty view; otherwise content is shown, and
        // channels without books are dropped below.
        if (rankingChannelList.size() == 0) {
            mBinding.uiContentLayout.showEmptyView();
            return;
        }
        hideRequestLoading();
        List<String> channelTitle = new ArrayList<>();
        List<BookRankingChannel> channelList = new ArrayList<>();
        // Titles and channels are added together, so tab index i and page index i name the same
        // channel.
        for (BookRankingChannel bookRankingChannel : rankingChannelList) {
            if (bookRankingChannel.getChannelBooks() != null && bookRankingChannel.getChannelBooks().size() > 0) {
                channelTitle.add(bookRankingChannel.getChannelName());
                channelList.add(bookRankingChannel);
            }
        }
        mBinding.vpBookRanking.setAdapter(new BookRankingPagerAdapter(getSupportFragmentManager(), channelList));
        // A limit equal to the page count keeps every ranking page alive once created, so
        // switching tabs does not rebuild the lists.
        mBinding.vpBookRanking.setOffscreenPageLimit(channelList.size());
        TabNavigatorAdapter rankingAdapter = new TabNavigatorAdapter(channelTitle, this::setCurrentItem);
        rankingAdapter.setIndicatorWidth(getResources().getDimension(R.dimen.dp_20));
        rankingAdapter.setIndicatorHeight(getResources().getDimension(R.dimen.dp_4));
        CommonNavigator tabNavigator = new CommonNavigator(this);
        tabNavigator.setAdjustMode(true);
        tabNavigator.setAdapter(rankingAdapter);
        mBinding.tabIndicatorRanking.setNavigator(tabNavigator);
        ViewPagerHelper.bind(mBinding.tabIndicatorRanking, mBinding.vpBookRanking);
    }

    private void setCurrentItem(int position) {
        mBinding.vpBookRanking.setCurrentItem(position);
    }

    @Override
    public boolean showRequestFail(int requestCode, int respCode, String respMessage) {
        mBinding.uiContentLayout.showErrorView();
        return true;
    }

    static class BookRankingPagerAdapter extends FragmentStatePagerAdapter {

        private List<BookRankingChannel> mChannelList;
        /**
         * Caches one fragment per position string for the adapter's lifetime, so getItem hands
         * back the same instance when the pager asks for that position again.
         */
        private Map<String, BookRankingFragment> mFragmentMap = new HashMap<>();

        public BookRankingPagerAdapter(@NonNull FragmentManager fm, List<BookRankingChannel> channelList) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.mChannelList = channelList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            String key = String.valueOf(position);
            BookRankingFragment fragment = null;
            if (mFragmentMap.containsKey(key)) {
                fragment = mFragmentMap.get(key);
            }
            if (fragment == null) {
                fragment = BookRankingFragment.newInstance(mChannelList.get(position));
                mFragmentMap.put(key, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mChannelList == null ? 0 : mChannelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChannelList.get(position).module_name;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every page as changed whenever the adapter is notified, so the
            // pager drops and re-requests the pages; getItem's cache then returns the same
            // fragments.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null saves no page states, so the adapter restores none of the fragments'
            // saved state.
            return null;
        }
    }
}
