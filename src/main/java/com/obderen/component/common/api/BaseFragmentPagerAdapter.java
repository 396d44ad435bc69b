/*
 * Backs a ViewPager with a fixed list of pre-built BaseFragment pages and a parallel list of tab
 * titles, and can push one visibility flag to every page at once.
 */
package com.obderen.component.common.api;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

@SuppressWarnings("unchecked")
public class BaseFragmentPagerAdapter<T extends BaseFragment> extends FragmentPagerAdapter {

    private List<String> mTabs;
    private List<T> mFragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> tabs, List<T> fragments) {
        // With this behaviour only the current page reaches RESUMED, so a page's onResume, and
        // with it BaseFragment's one-time load, runs when it becomes the current page.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTabs = tabs;
        mFragments = fragments;
    }

    public void setResumedToUser(boolean resumedToUser) {
        for (int i = 0; i < mFragments.size(); i++) {
            T fragment = mFragments.get(i);
            fragment.setResumedToUser(resumedToUser);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed by the same position as the pages, so the titles list must be at least as long
        // as the fragment list.
        return mTabs.get(position);
    }

}
