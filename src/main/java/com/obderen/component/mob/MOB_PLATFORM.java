/*
 * Enumerates the third-party share, payment and push channels and converts between them and
 * strings: convertToEnum resolves a string to a constant, and getName gives the text shown in the
 * interface.
 */
package com.obderen.component.mob;

import android.text.TextUtils;

/**
 * 申明第三方渠道枚举
 */

public enum MOB_PLATFORM {
    QQ, /*QQ聊天界面*/
    QZONE,/*QQ空间*/
    /*微信*/
    WEIXIN, /*微信好友*/
    WEIXIN_CIRCLE, /*微信朋友圈*/
    WEIXIN_FAVORITE, /*微信收藏*/
    WEIXIN_PAY, /*微信支付*/
    ALI_PAY, /*支付宝支付*/
    FLYME, /*魅族推送*/
    MIUI, /*小米推送*/
    OPPO, /*OPPO推送*/
    UMENG, /*友盟推送*/
    ;

    /**
     * 将String转换为Shareplatform
     *
     * @param platform String
     *                 return Shareplatform
     */
    public static MOB_PLATFORM convertToEnum(String platform) {
        if (TextUtils.isEmpty(platform)) {
            return null;
        }
        if (platform.equals("WEIXIN")) {
            return WEIXIN;
        } else if (platform.equals("WEIXIN")) {
            return WEIXIN_CIRCLE;
        }
        // The match is exact and case-sensitive: "qq" finds nothing. Empty input and unknown
        // strings both return null.
        for (MOB_PLATFORM mobPlatform : MOB_PLATFORM.values()) {
            if (mobPlatform.toString().trim().equals(platform)) {
                return mobPlatform;
            }
        }
        return null;
    }

    /**
     * 界面提示的名称
     */
    public String getName() {
        // The three WEIXIN names keep their upper-case form, the same as the constant name.
        if (toString().equals("WEIXIN")) {
            return "WEIXIN";
        } else if (toString().equals("WEIXIN_CIRCLE")) {
            return "WEIXIN_CIRCLE";
        } else if (toString().equals("WEIXIN_FAVORITE")) {
            return "WEIXIN_FAVORITE";
        } else {
            // Every other constant shows its name in lower case; for example, ALI_PAY gives
            // "ali_pay".
            return toString().toLowerCase();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
