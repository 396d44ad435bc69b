/*
 * Application entry point that prepares the app in two phases: attachBaseContext installs MultiDex
 * and gives each secondary process its own WebView data directory, and onCreate stores the static
 * instance and sets up preferences, helper agents and routing. onAppPrivacyGranted, reached
 * through ApplicationDelegate, then starts logging, the UMConfigure analytics SDK and the HTTP
 * client. Work that needs the user's consent is therefore kept out of onCreate and waits for that
 * callback. The two process helpers find the current process in ActivityManager's list of running
 * processes.
 */
package com.obderen.component.common.api;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.chad.library.adapter.base.module.LoadMoreModuleConfig;
import com.obderen.component.base.impl.ApplicationDelegate;
import com.obderen.component.base.utils.ActivityStackAgent;
import com.obderen.component.base.utils.LogUtil;
import com.obderen.component.base.utils.PreferencesUtils;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.widget.CustomLoadMoreView;
import com.obderen.component.mob.MOB_PLATFORM;
import com.obderen.component.mob.MobPlatformConfig;
import com.obderen.component.mob.utils.MobSupplierAgent;
import com.obderen.component.text.TextAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class SupplierApplication extends android.app.Application
        implements ApplicationDelegate {

    /**
     * Set in onCreate, so getInstance returns null before that callback has run, including during
     * attachBaseContext.
     */
    private static SupplierApplication instance;

    public static SupplierApplication getInstance() {
        return instance;
    }

    /**
     * 重载应用启动上下文
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load when the init code below runs.
        MultiDex.install(base);
        // Runs before any WebView can be created in this process, which
        // WebView.setDataDirectorySuffix requires.
        initWebViewDataDirectory(this);
    }

    /**
     * 重载应用启动回调
     */
    public void onCreate() {
        super.onCreate();

        instance = this;

        // 初始化应用缓存
        initShareCache();
        // 初始化功能配置
        initAgentKits();
        // 初始化路由配置
        initAgentRouters();
    }

    /**
     * 重载隐私政策授权回调
     */
    @Override
    public void onAppPrivacyGranted() {

        // 初始化日志配置
        initLogger();
        // 初始化第三方配置
        initUMENG();
        // 初始化网络请求
        initHttps();
    }

    protected void initShareCache() {
        PreferencesUtils.init(this);
    }

    protected void initAgentKits() {
        ActivityStackAgent.getInstance().init(this);
        TextAgent.getInstance().init(this, "appId", "appKey");
        LoadMoreModuleConfig.setDefLoadMoreView(new CustomLoadMoreView());
    }

    protected void initAgentRouters() {
        RouteClient.getInstance().init(this);
    }

    private void initUMENG() {
        MobPlatformConfig.APPIDPlatform appIDPlatform = MobPlatformConfig.getPlatform(MOB_PLATFORM.UMENG);
        UMConfigure.init(this, appIDPlatform.getAppId(),
                MobSupplierAgent.getInstance().getChannelId(this),UMConfigure.DEVICE_TYPE_PHONE, appIDPlatform.getAppSecret());
        UMConfigure.setLogEnabled(true);
    }

    private void initLogger() {
        LogUtil.init(true, Log.VERBOSE, Log.ASSERT, "iyoo");
        MobReport.init();
    }

    protected void initHttps() {
        RxHttp.getInstance().init(this, true);
    }

    /**
     * Returns true only if a running process has this pid and a name equal to the package name; a
     * missing ActivityManager or process list gives false, so callers treat that case as not the
     * main process.
     */
    protected boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager != null ? manager.getRunningAppProcesses() : null;
        if (processInfoList == null) {
            return false;
        }

        String packageName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == myPid && packageName.equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    public void initWebViewDataDirectory(Context context) {
        // From Android P on, processes may not share one WebView data directory, so each secondary
        // process uses its process name as a suffix, while the main process, whose name equals the
        // package name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Matches Process.myPid against the running processes; returns null for a null context, when
     * no process matches, or when the lookup throws.
     */
    public String getProcessName(Context context) {
        if (null == context) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
