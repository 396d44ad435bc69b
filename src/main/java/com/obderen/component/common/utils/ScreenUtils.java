/*
 * Converts dp to pixels and reads the status bar height from system resources.
 */
package com.obderen.component.common.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸，取系统资源，无需Context
 */
public class ScreenUtils {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds: 10dp at density 2.75 gives 28.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
