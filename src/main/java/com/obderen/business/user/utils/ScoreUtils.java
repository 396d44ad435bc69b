package com.obderen.business.user.utils;

import android.content.Context;

import com.obderen.component.mob.utils.MobSupplierAgent;

/**
 * 应用市场评分
 */
public class ScoreUtils {

    /**
     * Opens the app's page in the market that the system picks.
     */
    public static void goToMarket(Context context, String packageName) {
        MobSupplierAgent.getInstance().launchAppDetail(context, packageName, null);
    }
}
