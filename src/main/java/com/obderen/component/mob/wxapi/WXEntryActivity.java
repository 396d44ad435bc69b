/*
 * Subclasses the Umeng WeChat callback activity unchanged, adding no behavior.
 */
package com.obderen.component.mob.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
