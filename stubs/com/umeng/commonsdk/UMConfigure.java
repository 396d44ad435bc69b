// Stand-in for Umeng's analytics SDK (the served common 9.5.6 fails the JVM's bytecode check, and
// analytics is a service not rebuilt here): takes the app key and channel, reports nowhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean sLog;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (sLog) {
            Log.i("UMConfigure", "init, channel " + channel);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        sLog = enabled;
    }
}
