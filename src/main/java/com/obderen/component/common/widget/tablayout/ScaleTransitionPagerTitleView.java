/*
 * Adds size animation to the colour-changing pager title: as a page scroll progresses, the title
 * grows from the minimum scale to full size on entering and shrinks back on leaving.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.75F;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear in the percentage. With the default 0.75, enterPercent 0.5 gives 0.75 + 0.25 *
        // 0.5 = 0.875, and both axes get the same value.
        this.setScaleX(this.mMinScale + (1.0F - this.mMinScale) * enterPercent);
        this.setScaleY(this.mMinScale + (1.0F - this.mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // The mirror of onEnter: leavePercent 0 keeps 1.0 and 1 reaches mMinScale.
        this.setScaleX(1.0F + (this.mMinScale - 1.0F) * leavePercent);
        this.setScaleY(1.0F + (this.mMinScale - 1.0F) * leavePercent);
    }

    public float getMinScale() {
        return this.mMinScale;
    }

    public void setMinScale(float minScale) {
        this.mMinScale = minScale;
    }
}
