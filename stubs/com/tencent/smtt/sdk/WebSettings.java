// Stand-in for the Tencent X5 WebView (not served): its settings, passed to the platform WebView's;
// the app-cache and plug-in settings that the platform has dropped have nothing to set.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @SuppressWarnings("deprecation")
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        mSettings.setAllowFileAccessFromFileURLs(flag);
    }

    @SuppressWarnings("deprecation")
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    public void setAllowContentAccess(boolean allow) {
        mSettings.setAllowContentAccess(allow);
    }

    @SuppressWarnings("deprecation")
    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) {
        mSettings.setSaveFormData(save);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        mSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    /**
     * This setter and the app-cache size, app-cache path and plug-in state setters have empty
     * bodies here, so their values are dropped. The X5 settings this imitates hand them on to the
     * engine in use.
     */
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setSupportMultipleWindows(boolean support) {
        mSettings.setSupportMultipleWindows(support);
    }

    public void setGeolocationEnabled(boolean flag) {
        mSettings.setGeolocationEnabled(flag);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
    }

    public void setPluginState(PluginState state) {
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public int getMixedContentMode() {
        return mSettings.getMixedContentMode();
    }

    public void setTextZoom(int textZoom) {
        mSettings.setTextZoom(textZoom);
    }

    public void setAppCachePath(String appCachePath) {
    }
}
