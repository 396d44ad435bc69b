// Stand-in for Umeng's analytics SDK (not loadable here; analytics is a service not rebuilt here):
// page sessions are reported nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
