/*
 * A centred, single-line text title that switches between two text colours on selection; the enter
 * and leave shares are ignored, so the colour flips at onSelected rather than fading with the
 * scroll.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带文本的导航标题，选中时为 mSelectedColor，其他为 mNormalColor
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp on each side, converted to pixels and truncated.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        // Text too long for the title's width ends in an ellipsis.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public void setSelectedColor(int selectedColor) {
        // Unlike setNormalColor, this shows only at the next onSelected.
        mSelectedColor = selectedColor;
    }

    /**
     * The normal colour is also applied at once, so a title shows it before any selection.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        setTextColor(normalColor);
    }
}
