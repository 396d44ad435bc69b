// Stand-in for Umeng share (not served): the platforms' app keys, which nothing here uses.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
