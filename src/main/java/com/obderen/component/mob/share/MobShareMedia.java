/*
 * Maps each of the four supported share channels onto the Umeng SHARE_MEDIA constant that
 * getShareMedia hands to the share library.
 */
package com.obderen.component.mob.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享渠道
 */
public enum MobShareMedia {
    WEIXIN(SHARE_MEDIA.WEIXIN),
    WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ(SHARE_MEDIA.QQ),
    QZONE(SHARE_MEDIA.QZONE);

    private final SHARE_MEDIA shareMedia;

    MobShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }
}
