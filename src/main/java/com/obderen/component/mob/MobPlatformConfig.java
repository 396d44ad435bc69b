/*
 * Holds an ID and key for each third-party channel in one static map, filled when the class loads,
 * so every constant has an APPIDPlatform entry before any setter runs. The setters strip spaces
 * and write the values into the matching entries. The QQ and WeChat setters also fill their
 * sibling channels and pass the unstripped values to the Umeng PlatformConfig. The lookups read
 * the same entries back, and the app platform code and name are kept in separate static fields.
 */
package com.obderen.component.mob;

import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobPlatformConfig {
    /**
     * Every read below casts entries to APPIDPlatform, so anything put into this map must be of
     * that type.
     */
    public static final Map<MOB_PLATFORM, Platform> sSDKPlatforms = new HashMap<>();

    static {
        sSDKPlatforms.put(MOB_PLATFORM.QQ, new APPIDPlatform(MOB_PLATFORM.QQ));
        sSDKPlatforms.put(MOB_PLATFORM.QZONE, new APPIDPlatform(MOB_PLATFORM.QZONE));
        sSDKPlatforms.put(MOB_PLATFORM.WEIXIN, new APPIDPlatform(MOB_PLATFORM.WEIXIN));
        sSDKPlatforms.put(MOB_PLATFORM.WEIXIN_CIRCLE, new APPIDPlatform(MOB_PLATFORM.WEIXIN_CIRCLE));
        sSDKPlatforms.put(MOB_PLATFORM.WEIXIN_FAVORITE, new APPIDPlatform(MOB_PLATFORM.WEIXIN_FAVORITE));
        sSDKPlatforms.put(MOB_PLATFORM.WEIXIN_PAY, new APPIDPlatform(MOB_PLATFORM.WEIXIN_PAY));
        sSDKPlatforms.put(MOB_PLATFORM.ALI_PAY, new APPIDPlatform(MOB_PLATFORM.ALI_PAY));
        sSDKPlatforms.put(MOB_PLATFORM.FLYME, new APPIDPlatform(MOB_PLATFORM.FLYME));
        sSDKPlatforms.put(MOB_PLATFORM.MIUI, new APPIDPlatform(MOB_PLATFORM.MIUI));
        sSDKPlatforms.put(MOB_PLATFORM.OPPO, new APPIDPlatform(MOB_PLATFORM.OPPO));
        sSDKPlatforms.put(MOB_PLATFORM.UMENG, new APPIDPlatform(MOB_PLATFORM.UMENG));
    }

    /**
     * getAppPlatform returns this code as a decimal string: 3 gives "3", and "0" before
     * setAppPlatform is called.
     */
    private static int sPlatformCode;
    private static String sPlatformName;

    public static void setAppPlatform(int platformCode, String platformName) {
        sPlatformCode = platformCode;
        sPlatformName = platformName;
    }

    public static String getAppPlatform() {
        return String.valueOf(sPlatformCode);
    }

    public static void setQQZone(String mobKey, String qqZoneAppkey) {
        APPIDPlatform qqPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.QQ);
        // Spaces are removed anywhere in the value, not only at the ends, so "ab c" becomes "abc".
        // A null argument throws NullPointerException here, before anything is stored.
        qqPlatform.appId = mobKey.replace(" ", "");
        qqPlatform.appKey = qqZoneAppkey.replace(" ", "");
        APPIDPlatform qzonePlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.QZONE);
        qzonePlatform.appId = mobKey.replace(" ", "");
        qzonePlatform.appKey = qqZoneAppkey.replace(" ", "");
        // The SDK gets the arguments as passed, with any spaces kept.
        PlatformConfig.setQQZone(mobKey, qqZoneAppkey);
    }

    public static void setWeChat(String mobKey, String appSecret) {
        // One ID and secret are shared by all four WEIXIN entries, so they cannot be configured
        // separately.
        APPIDPlatform wxPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.WEIXIN);
        wxPlatform.appId = mobKey.replace(" ", "");
        wxPlatform.appKey = appSecret.replace(" ", "");
        //微信朋友圈
        APPIDPlatform wxCirclePlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.WEIXIN_CIRCLE);
        wxCirclePlatform.appId = mobKey.replace(" ", "");
        wxCirclePlatform.appKey = appSecret.replace(" ", "");
        //微信收藏
        APPIDPlatform wxFavoritePlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.WEIXIN_FAVORITE);
        wxFavoritePlatform.appId = mobKey.replace(" ", "");
        wxFavoritePlatform.appKey = appSecret.replace(" ", "");
        //微信支付
        APPIDPlatform wxPayPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.WEIXIN_PAY);
        wxPayPlatform.appId = mobKey.replace(" ", "");
        wxPayPlatform.appKey = appSecret.replace(" ", "");
        PlatformConfig.setWeixin(mobKey, appSecret);
    }

    /**
     * This setter and the ones after it only update the map and make no SDK call.
     */
    public static void setALiPay(String partnerId, String partnerSecret) {
        APPIDPlatform aliPayPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.ALI_PAY);
        aliPayPlatform.appId = partnerId.replace(" ", "");
        aliPayPlatform.appKey = partnerSecret.replace(" ", "");
    }

    public static void setFlyme(String id, String key) {
        APPIDPlatform flymePlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.FLYME);
        flymePlatform.appId = id.replace(" ", "");
        flymePlatform.appKey = key.replace(" ", "");
    }

    public static void setMIUI(String id, String key) {
        APPIDPlatform miuiPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.MIUI);
        miuiPlatform.appId = id.replace(" ", "");
        miuiPlatform.appKey = key.replace(" ", "");
    }

    public static void setOPPO(String id, String key) {
        APPIDPlatform oppoPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.OPPO);
        oppoPlatform.appId = id.replace(" ", "");
        oppoPlatform.appKey = key.replace(" ", "");
    }

    public static void setUMENG(String id, String key) {
        APPIDPlatform umengPlatform = (APPIDPlatform) sSDKPlatforms.get(MOB_PLATFORM.UMENG);
        umengPlatform.appId = id.replace(" ", "");
        umengPlatform.appKey = key.replace(" ", "");
    }

    /**
     * 获取平台配置
     */
    public static APPIDPlatform getPlatform(MOB_PLATFORM name) {
        // Returns null for a null name, because HashMap.get(null) finds no entry here.
        return (APPIDPlatform) sSDKPlatforms.get(name);
    }

    /**
     * 获取平台的id
     */
    public static String getAppId(final MOB_PLATFORM name) {
        APPIDPlatform platform = (APPIDPlatform) sSDKPlatforms.get(name);
        // The empty string is returned only when no entry exists; a mapped platform whose ID was
        // never set returns null.
        return platform != null ? platform.getAppId() : "";
    }

    public static String getAppSecret(final MOB_PLATFORM name) {
        APPIDPlatform platform = (APPIDPlatform) sSDKPlatforms.get(name);
        return platform != null ? platform.getAppSecret() : "";
    }

    /**
     * 分享平台
     */
    public interface Platform {
        MOB_PLATFORM getName();

        String getAppId();

        void setAppId(String appId);

        String getAppSecret();

        void setAppSecret(String appSecret);

        boolean isConfigured();

        void parse(JSONObject platformObj);
    }

    /**
     * The secret lives in appKey: getAppSecret and setAppSecret read and write that field, and the
     * outer setters assign it directly.
     */
    public static class APPIDPlatform implements Platform {
        private MOB_PLATFORM mobPlatform;
        private String appId = null;
        private String appKey = null;
        private String redirectUrl = null;

        public APPIDPlatform(MOB_PLATFORM mobPlatform) {
            this.mobPlatform = mobPlatform;
        }

        @Override
        public MOB_PLATFORM getName() {
            return mobPlatform;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public void setAppId(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppSecret() {
            return appKey;
        }

        @Override
        public void setAppSecret(String appSecret) {
            this.appKey = appSecret;
        }

        @Override
        public boolean isConfigured() {
            // Both values must be non-empty; an ID paired with a null or "" key counts as not
            // configured.
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        }

        @Override
        public void parse(JSONObject platformObj) {
        }
    }

    /**
     * Has the same accessors as APPIDPlatform, but isConfigured returns true whatever the ID and
     * secret hold, even when both are null.
     */
    public static class CustomPlatform implements Platform {
        public static final String Name = "g+";
        private MOB_PLATFORM mobPlatform;
        private String appId = null;
        private String appKey = null;

        public CustomPlatform(MOB_PLATFORM mobPlatform) {
            this.mobPlatform = mobPlatform;
        }

        @Override
        public MOB_PLATFORM getName() {
            return mobPlatform;
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public void setAppId(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppSecret() {
            return appKey;
        }

        @Override
        public void setAppSecret(String appSecret) {
            this.appKey = appSecret;
        }

        @Override
        public boolean isConfigured() {
            return true;
        }

        @Override
        public void parse(JSONObject platformObj) {
        }
    }
}
