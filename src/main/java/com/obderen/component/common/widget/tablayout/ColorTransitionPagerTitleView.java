/*
 * A pager title whose text color blends between mNormalColor and mSelectedColor as its page is
 * left or entered, with ArgbEvaluatorHolder.eval mixing each ARGB channel. The selected and
 * deselected callbacks do nothing, so the color comes only from the last onLeave or onEnter
 * fraction.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;

/**
 * 颜色变化的标题，比如黑色渐变到红色，适用于title或tab
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    /**
     *
     * @param index 如果总数为4的话,从最左到最右依次为0,1,2,3.
     * @param totalCount 总数
     * @param leavePercent 离开的百分比，从0到1
     * @param leftToRight 从左边离开到右边,为true
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Fraction 0 gives the selected color and 1 the normal one; for example, a red channel
        // going from 0xff to 0x00 at 0.5 gives 255 + (int)(0.5 * -255) = 128.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The same blend runs the other way, from the normal color at 0 to the selected color at
        // 1.
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }


}
