package com.obderen.component.text.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class TextDensityUtil {

    /**
     * Rounded to the nearest pixel: 20 dp at density 3 gives 60 px.
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest only for positive values; negatives
        // truncate toward zero.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounded to the nearest dp: 61 px at density 3 gives 20 dp.
     */
    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
