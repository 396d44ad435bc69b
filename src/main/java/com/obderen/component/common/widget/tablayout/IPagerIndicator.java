package com.obderen.component.common.widget.tablayout;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下方的指示器，由 CommonNavigator 驱动
 */
public interface IPagerIndicator {

    /**
     * Called by CommonNavigator before it updates the titles for the same scroll event.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Bounds of every title view in navigator coordinates, index for index; given after each
     * layout.
     */
    void onPositionDataProvide(List<Rect> dataList);
}
