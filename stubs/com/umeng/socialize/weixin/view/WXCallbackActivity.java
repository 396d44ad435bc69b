// Stand-in for Umeng share (not served): the activity WeChat calls back into after a share or login.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once; the library's activity handles the WeChat reply first.
        finish();
    }
}
