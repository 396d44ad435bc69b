package com.obderen.component.common.widget.tablayout;

/**
 * 指示器的导航器，接收 ViewPager 的页面变化（由 TabIndicator 转发）
 */
public interface IPagerNavigator {

    /**
     * Same arguments as ViewPager's OnPageChangeListener: the page index, the offset from 0 to 1
     * toward the next page, and that offset in pixels.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called after the navigator was added to a TabIndicator.
     */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
