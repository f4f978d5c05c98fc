/*
 * Writes and reads the SDK's values in one private preferences file named milu_sdk, which every
 * call reopens from the given context.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences.
 */
public class SPUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("milu_sdk", Context.MODE_PRIVATE);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply writes to disk in the background, but a read straight after already sees the new
        // value in memory.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as the empty string.
        return preferences(context).getString(key, "");
    }
}
