// Stand-in for the Tencent X5 WebView (not served): a frame around the platform's WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView mWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mWebView = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mWebView.getSettings());
    }

    public View getView() {
        return mWebView;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    /**
     * In this stub only the URL-loading decision reaches the client, through the request-based
     * platform callback. Page start, page finish, error and other client callbacks are never
     * forwarded, whereas X5 calls every method the client overrides.
     */
    public void setWebViewClient(final WebViewClient client) {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }


    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public int getContentHeight() {
        return mWebView.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return mWebView.getScale();
    }

    @Override
    public void setBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }
}
