/*
 * Exposes two static entry points whose bodies are empty, so calling them has no effect.
 */
package com.obderen.component.mob.bugly;

import android.content.Context;

public class MobBuglyAgent {

    public static void initBuglyWithHotfix(Context context, String appId, String appKey) {
    }

    public static void installTinker() {
    }
}
