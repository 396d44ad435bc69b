/*
 * Wraps MMKV's default instance as static key-value storage; init must run with the Application
 * before any get or put, because MMKV has to be initialized before defaultMMKV is used.
 */
package com.obderen.component.base.utils;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class PreferencesUtils {

    public static void init(Application application) {
        MMKV.initialize(application);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * Missing keys give fixed defaults: empty string here, -1 for int and float, false for boolean
     * unless one is passed, 0 for long; a stored -1 or 0 reads the same as an absent key.
     */
    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key, -1);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static float getFloat(String key) {
        return MMKV.defaultMMKV().decodeFloat(key, -1);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV().decodeLong(key, 0);
    }

    public static void remove(String key) {
        MMKV.defaultMMKV().remove(key);
    }

}
