// Stand-in for Umeng share and social login (not served; share and sign-in are services not rebuilt here): the target platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
