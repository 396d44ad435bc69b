package com.obderen.business.launch.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keeps this device's OpenUDID in the preferences that OpenUDID_service answers from: the stored
 * one if there is one, else one made from the Android id, or a random one.
 */
public class OpenUDID_manager {
    private static String sOpenUDID;

    public static void sync(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        sOpenUDID = preferences.getString("openudid", null);
        if (sOpenUDID == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            sOpenUDID = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
            preferences.edit().putString("openudid", sOpenUDID).apply();
        }
    }

    public static boolean isInitialized() {
        return sOpenUDID != null;
    }

    public static String getOpenUDID() {
        return sOpenUDID;
    }
}
