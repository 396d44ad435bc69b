/*
 * Wraps the Tencent X5 WebView so that pages load with one fixed set of settings, every link opens
 * inside the same view, and scroll changes go to a single optional listener. The one- and
 * two-argument constructors create the client, register it and call initWebViewSettings before the
 * view is used. The static helpers read the scroll offset of the inner view returned by getView()
 * to tell whether a given web view is at the top or bottom of its content.
 */
package com.obderen.business.web.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class UIWebView extends WebView {

    /**
     * Created in every constructor, so it is never null after construction; only the two shorter
     * constructors install it as the active client.
     */
    protected UIWebViewClient mWebViewClient;
    /**
     * Holds at most one listener; a new call to setScrollViewListener replaces it, and passing
     * null stops notifications.
     */
    private ScrollViewListener scrollViewListener = null;

    /**
     * This constructor and the two-argument one register mWebViewClient as the client and apply
     * initWebViewSettings. The three-argument one only creates the client object.
     */
    public UIWebView(Context context) {
        super(context);
        mWebViewClient = new UIWebViewClient();
        setBackgroundColor(85621);
        super.setWebViewClient(mWebViewClient);
        initWebViewSettings();
        // Clickability is set on the view from getView(), the same inner view whose scroll offsets
        // the static helpers read.
        this.getView().setClickable(true);
    }

    public UIWebView(Context context, AttributeSet attr) {
        super(context, attr);
        mWebViewClient = new UIWebViewClient();
        super.setWebViewClient(mWebViewClient);
        initWebViewSettings();
        this.getView().setClickable(true);
    }

    public UIWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        mWebViewClient = new UIWebViewClient();
    }

    public static boolean isX5WebViewToTop(WebView x5WebView) {
        // Returns false for a null view, and true only when the inner view's vertical scroll
        // offset is exactly 0.
        return x5WebView != null && x5WebView.getView().getScrollY() == 0;
    }

    public static boolean isX5WebViewToBottom(WebView x5WebView) {
        // The content height is multiplied by the zoom scale before it is compared with the
        // visible bottom edge. Example: content height 1000 at scale 2.0 gives 2000; with scrollY
        // 1200 and measured height 800 the bottom edge is also 2000, so the result is true. A null
        // view yields false.
        if (x5WebView != null && x5WebView.getContentHeight() * x5WebView.getScale() == (x5WebView.getView().getScrollY() + x5WebView.getView().getMeasuredHeight())) {
            return true;
        } else {
            return false;
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs its own scroll handling first; the listener then gets this view, the
        // new offsets l and t, and the previous offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private void initWebViewSettings() {
        // Called only from the one- and two-argument constructors, after the client has been set.
        final WebSettings webSetting = this.getSettings();
        //允许javascript执行
        webSetting.setJavaScriptEnabled(true);
        //移除JS注入的漏洞
        removeJavascriptInterface("searchBoxJavaBridge_");
        //允许JS弹窗
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //禁止 file 协议页面中的脚本读取其他文件或跨域访问
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //允许访问 content
        webSetting.setAllowContentAccess(true);
        //开启数据库缓存
        webSetting.setDatabaseEnabled(true);
        //不保存密码
        webSetting.setSavePassword(false);
        //不保存表单数据
        webSetting.setSaveFormData(false);
        //自适应屏幕，
        webSetting.setLoadWithOverviewMode(true);
        //将图片调整到适合我们的大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不支持缩放
        webSetting.setSupportZoom(false);
        // 设置内置的缩放控件。 若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(false);
        // 让webview能够响应窗口的magic meta tag的关键
        webSetting.setUseWideViewPort(true);
        // 开启应用缓存
        webSetting.setAppCacheEnabled(true);
        // 开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        // 禁用多窗口-关闭对window open()的支持。
        webSetting.setSupportMultipleWindows(false);
        // 启用地理定位
        webSetting.setGeolocationEnabled(true);
        // 应用缓存大小
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Plugins run on demand rather than automatically when the page loads.
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // cache模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.getMixedContentMode();
        //字体默认
        webSetting.setTextZoom(100);
        // Uses the application context's cache directory, so the path is the same whatever context
        // created the view.
        webSetting.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
    }

    /**
     * Receives the WebView itself plus its new and old scroll offsets, as passed on from
     * onScrollChanged.
     */
    public interface ScrollViewListener {
        void onScrollChanged(WebView scrollView, int x, int y, int oldx, int oldy);
    }

    public class UIWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its URL, is loaded into the view that raised it.
            view.loadUrl(url);
            //返回值是true的时候，控制去WebView打开，为false调用系统浏览器或第三方浏览器
            return true;
        }
    }

}
