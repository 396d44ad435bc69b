/*
 * Forwards ViewPager page-change events to a TabIndicator, so the indicator follows swipes and
 * page selections. bind adds a new listener to the pager. The listener holds the indicator through
 * a WeakReference, so it does not keep the indicator alive, and each event is dropped once the
 * indicator has been collected.
 */
package com.obderen.component.common.widget;

import androidx.viewpager.widget.ViewPager;

import com.obderen.component.common.widget.tablayout.TabIndicator;

import java.lang.ref.WeakReference;

/**
 * ViewPager 的绑定帮助类，将页面变化转发给指示器
 */
public class ViewPagerHelper implements ViewPager.OnPageChangeListener {

    /**
     * Each call adds one more listener, so binding the same pair twice forwards every event twice.
     */
    public static void bind(TabIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPagerHelper(magicIndicator));
    }

    private final WeakReference<TabIndicator> magicIndicator;

    /**
     * The constructor is private, so bind is the only way to create and attach one.
     */
    private ViewPagerHelper(TabIndicator indicator) {
      magicIndicator = new WeakReference<>(indicator);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (magicIndicator.get() != null) {
            magicIndicator.get().onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (magicIndicator.get() != null) {
            magicIndicator.get().onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (magicIndicator.get() != null) {
            magicIndicator.get().onPageScrollStateChanged(state);
        }
    }
}
