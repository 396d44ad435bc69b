/*
 * Builds the tab titles and the underline indicator for a tab navigator from a list of channel
 * names. getCount sizes the tabs from the list. getTitleView makes one scaling title per index and
 * routes its click to the listener. getIndicator makes a rounded line in the selected text color.
 * The protected fields hold the styling and are read when each view is created, so a setter only
 * affects views created after it.
 */
package com.obderen.component.common.widget.adapter;

import android.content.Context;

import com.obderen.component.common.widget.tablayout.CommonNavigatorAdapter;
import com.obderen.component.common.widget.tablayout.IPagerIndicator;
import com.obderen.component.common.widget.tablayout.IPagerTitleView;
import com.obderen.component.common.widget.tablayout.LinePagerIndicator;
import com.obderen.component.common.widget.tablayout.ScaleTransitionPagerTitleView;

import java.util.List;

/**
 * 实现 title 名字显示及indicator 指示条
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    protected float minScale = 0.93f;
    protected float textSize = 18;
    protected int textColor = 0xeeeeeeee;
    protected int textSelectedColor = 0xffffffff;
    protected float indicatorWidth = 30;
    protected float indicatorHeight = 6;
    protected float indicatorRadius = 3;
    /**
     * The defaults do not follow setIndicatorHeight's formula: height 6 would give an offset of
     * 7.5, not 8.
     */
    protected float indicatorOffsetY = 8;

    private List<String> mTabChannels;
    private OnClickItemTabListener mOnClickItemTabListener;

    public TabNavigatorAdapter(List<String> tabChannels, OnClickItemTabListener listener) {
        this.mTabChannels = tabChannels;
        this.mOnClickItemTabListener = listener;
    }

    /**
     * 获取频道item的个数
     *
     * @return item数量
     */
    @Override
    public int getCount() {
        // A null list counts as zero tabs; getTitleView still needs a non-null list and an index
        // below this count.
        return mTabChannels == null ? 0 : mTabChannels.size();
    }

    /**
     * 创建频道item的标题
     */
    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setMinScale(minScale);
        titleView.setText(mTabChannels.get(index));
        titleView.setTextSize(textSize);
        titleView.setNormalColor(textColor);
        titleView.setSelectedColor(textSelectedColor);
        // The lambda captures index, so each title reports its own position; a click with no
        // listener does nothing.
        titleView.setOnClickListener(v -> {
            if (mOnClickItemTabListener != null) {
                mOnClickItemTabListener.onClickItemTab(index);
            }
        });
        return titleView;
    }

    /**
     * 创建频道item下方的指示条
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(indicatorWidth);
        indicator.setLineHeight(indicatorHeight);
        indicator.setRoundRadius(indicatorRadius);
        indicator.setYOffset(indicatorOffsetY);
        // The indicator reuses the selected text color, so the line matches the selected title.
        indicator.setColors(textSelectedColor);
        return indicator;
    }

    /**
     * Unlike setIndicatorHeight, this leaves the radius and offset unchanged.
     */
    public void setIndicatorWidth(float width) {
        indicatorWidth = width;
    }

    public void setIndicatorHeight(float height) {
        indicatorHeight = height;
        // The radius and offset follow from the height; for example, height 8 gives radius 4,
        // which rounds the line's ends fully, and offset 10.
        indicatorRadius = height / 2;
        indicatorOffsetY = height * 1.25F;
    }

    public interface OnClickItemTabListener {
        void onClickItemTab(int pos);
    }
}
