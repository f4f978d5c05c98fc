package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * The backend's base URL, read from the string resource milu_base_url.
 */
public class Api {
    public static String BASE_URL;

    /**
     * Must run before any request reads BASE_URL. Without a milu_base_url string, getIdentifier
     * gives 0 and getString throws.
     */
    public static void init(Context context) {
        BASE_URL = context.getString(context.getResources().getIdentifier("milu_base_url", "string", context.getPackageName()));
    }
}
