/*
 * Hosts one pager navigator as a full-size child view and forwards every page scroll, selection
 * and scroll-state callback to it; while no navigator is set, these calls do nothing. Swapping
 * navigators detaches the old one, removes all children, and then adds and attaches the new one
 * only if it is a View.
 */
package com.obderen.component.common.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TabIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.mNavigator != null) {
            this.mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (this.mNavigator != null) {
            this.mNavigator.onPageSelected(position);
        }

    }

    public void onPageScrollStateChanged(int state) {
        if (this.mNavigator != null) {
            this.mNavigator.onPageScrollStateChanged(state);
        }

    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same instance again returns at once, so it is neither detached nor re-added.
        if (this.mNavigator == navigator) {
            return;
        }

        if (this.mNavigator != null) {
            this.mNavigator.onDetachFromMagicIndicator();
        }

        this.mNavigator = navigator;
        // Children are cleared even when the new navigator is null or not a View. In that case the
        // indicator stays empty and onAttachToMagicIndicator is not called.
        removeAllViews();
        if (this.mNavigator instanceof View) {
            // Attach is signalled only after the view is added.
            ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView((View) this.mNavigator, params);
            this.mNavigator.onAttachToMagicIndicator();
        }
    }
}
