/*
 * Process-wide singleton that gathers app and device details for other components: manifest
 * meta-data, package info, Build values, and device identifiers such as Android ID, IMEI, MAC and
 * OAID. Many getters compute a value on first use and cache it in a field, but a null result is
 * not cached, so failed lookups repeat on the next call. The OAID and its support flag are pushed
 * in by MobMiitHelper after getDeviceIds. getGUID delegates to MobGUIDHelper, which calls back
 * into this class for the raw ids.
 */
package com.obderen.component.mob.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;

/**
 * description: 通用数据解析
 */
@SuppressWarnings("all")
public class MobSupplierAgent {

    private static MobSupplierAgent sInstance = null;

    /**
     * 上下文
     */
    private Context mBaseContext;

    /**
     * 渠道码
     */
    private String mChannelId;

    /**
     * 包名
     */
    private String mPackageName;

    /**
     * 应用ID
     */
    private String mAppId;

    /**
     * DEVICES_ID
     */
    private String mGUID;

    /**
     * 获取是否支持Oaid 接口
     */
    private boolean isSupportOaid;

    /**
     * 获取支持的Oaid号
     */
    private String mOAID;

    /**
     * 应用版本号
     */
    private String mAppVersion;

    /**
     * 应用名称
     */
    private String mAppName;

    /**
     * 安卓ID
     */
    private String mAndroidId;

    /**
     * IMEI(Android API 29禁止获取）
     <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */
    private String mIMEI;

    /**
     * 机型型号
     */
    private String mDeviceModel;

    /**
     * 机型品牌
     */
    private String mDeviceBrand;

    /**
     * 系统版本
     */
    private String mDeviceVersion;

    private MobSupplierAgent() {
    }

    /**
     * Synchronizes on every call, so racing first calls still share one instance.
     */
    public static MobSupplierAgent getInstance() {
        synchronized (MobSupplierAgent.class) {
            if (sInstance == null) {
                sInstance = new MobSupplierAgent();
            }
        }
        return sInstance;
    }

    /**
     * Reads the MERCHANTS_ID meta-data; when it is absent mAppId stays null, the lookup repeats on
     * every call and "100" is returned.
     */
    public String getAppId(Context context) {
        if (mAppId == null) {
            try {
                mAppId = getAppMetaData(context, "MERCHANTS_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mAppId == null ? "100" : mAppId;
    }

    /**
     * Same pattern for UMENG_CHANNEL, returning "100011" when the entry is missing.
     */
    public String getChannelId(Context context) {
        if (mChannelId == null) {
            try {
                mChannelId = getAppMetaData(context, "UMENG_CHANNEL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mChannelId == null ? "100011" : mChannelId;
    }

    public void initJLib(Context context) {
        JLibrary.InitEntry(context);
    }

    public void getDeviceIds(Context context) {
        // Only runs on API 28 and above; on older devices the OAID stays empty and MobGUIDHelper
        // moves on to the IMEI. Exceptions from the SDK are printed and swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                MobMiitHelper helper = new MobMiitHelper();
                helper.getDeviceIds(context.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setIsSupportOaid(boolean isSupportOaid) {
        this.isSupportOaid = isSupportOaid;
    }

    public void setOAID(String oaid) {
        mOAID = oaid;
    }

    /**
     * Cached after the first call, which may read, hash and write the cache file; later calls skip
     * MobGUIDHelper.
     */
    public String getGUID(Context context) {
        if (mGUID == null) {
            MobGUIDHelper helper = new MobGUIDHelper();
            mGUID = helper.getGUID(context);
        }
        return mGUID;
    }

    /**
     * The argument is ignored; this behaves exactly like the no-argument overload.
     */
    public String getOAID(Object object) {
        return mOAID == null ? "" : mOAID;
    }

    public String getOAID() {
        return mOAID == null ? "" : mOAID;
    }

    public String getIMEI(Context context) {
        //Android10.0及以上不再获取IMEI
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }
        // From API 23 to 28 the permission is checked on every call before the cache, so once it
        // is revoked "" is returned even if an IMEI was cached; below 23 there is no runtime
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // Android M Permission check
                return "";
            }
        }
        if (mIMEI == null) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                // A null id or an exception leaves mIMEI null, so "" is returned and the lookup is
                // retried next time.
                mIMEI = telephonyManager.getDeviceId();
            } catch (Exception e) {
                mIMEI = null;
            }

        }
        return mIMEI != null ? mIMEI : "";
    }

    public String getAndroidId(Context context) {
        if (mAndroidId == null) {
            try {
                // A null value or an exception returns "" and leaves the field null, so the next
                // call asks Settings again.
                mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                mAndroidId = null;
            }
        }
        return mAndroidId == null ? "" : mAndroidId;
    }

    public String getMacAddress(Context context) {
        // 先从网卡读取,失败时再通过wifimanager获取
        String macAddress = null;
        StringBuffer buf = new StringBuffer();
        try {
            NetworkInterface networkInterface = null;
            // Tries eth1 first and wlan0 second; the first interface found is used even if its
            // address is empty.
            networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface != null) {
                // A null hardware address throws inside the loop, which is caught so the
                // WifiManager path is tried.
                byte[] addr = networkInterface.getHardwareAddress();
                for (byte b : addr) {
                    // %02X formats a byte as unsigned, e.g. -86 gives "AA:", so six bytes give
                    // "AA:BB:CC:DD:EE:FF" after the trailing colon is removed.
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not cached; when neither source yields an address the fixed "02:00:00:00:00:00" is
        // returned, never null.
        return macAddress == null ? "02:00:00:00:00:00" : macAddress;
    }

    public String getDeviceBrand() {
        if (mDeviceBrand == null) {
            mDeviceBrand = android.os.Build.BRAND;
        }
        return mDeviceBrand;
    }

    public String getDeviceModel() {
        if (mDeviceModel == null) {
            mDeviceModel = android.os.Build.MODEL;
        }
        return mDeviceModel;
    }

    public String getDeviceVersion() {
        if (mDeviceVersion == null) {
            // The SDK level as text, e.g. "29", not the release name.
            mDeviceVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        }
        return mDeviceVersion;
    }

    /**
     * Matches this process's pid in the running-process list and returns "" when no entry matches.
     */
    public String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public Drawable getAppIcon(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAppName(Context context) {
        if (mAppName == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // When the label is a literal string rather than a resource, labelRes is 0 and
                // getString throws; the catch then caches "" permanently.
                int resId = packageInfo.applicationInfo.labelRes;
                mAppName = context.getResources().getString(resId);
            } catch (Exception e) {
                mAppName = "";
            }
        }
        return mAppName;
    }

    public String getAppPackage(Context context) {
        if (mPackageName == null) {
            mPackageName = context.getPackageName();
        }
        return mPackageName;
    }

    public String getAppVersion(Context context) {
        // On failure versionName stays null, so null is returned and the lookup repeats next time.
        if (mAppVersion == null) {
            try {
                mAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mAppVersion;
    }

    /**
     * Not cached; returns 0 when the package info cannot be read.
     */
    public int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Look for some MetaData in the Manifest.
     */
    private String getAppMetaData(Context context, String keyName) throws PackageManager.NameNotFoundException {
        String metaValue = null;
        PackageManager manager = context.getPackageManager();
        if (manager != null) {
            // NameNotFoundException propagates to the callers, which fall back to their defaults.
            ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object value = appInfo.metaData.get(keyName);
                // 未配置该项时返回null,以便调用方使用默认值
                metaValue = value != null ? String.valueOf(value) : null;
            }
        }
        return metaValue;
    }

    public boolean checkPermission(Context context, String permission) {
        // Also true when the current IPC caller holds the permission, not only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void launchAppDetail(Context context, String pkgName, String marketPkg) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty marketPkg pins the intent to that store app; otherwise the system picks
            // any handler of the market URI.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets a non-Activity context start the activity; a missing store app throws
            // ActivityNotFoundException, which the catch prints.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds NUL-separated arguments; trim strips trailing NULs since they fall
            // below the space character, e.g. "com.app\0" becomes "com.app".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when the file cannot be read; the reader is closed in finally in either
        // case.
        return null;
    }
}
