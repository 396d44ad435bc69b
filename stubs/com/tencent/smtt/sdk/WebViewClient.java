// Stand-in for the Tencent X5 WebView (not served): decides where a link opens.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
