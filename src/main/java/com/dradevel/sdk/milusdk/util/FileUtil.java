/*
 * Starts an activity in another app from its fully qualified class name. The two overloads differ
 * only in whether the second extra is a String or an int; both put the first and third extras into
 * the same Bundle in open. If the activity cannot be found, a toast asks the user to install the
 * app, named from the saved general info.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.net.DataUtil;

/**
 * Opens a screen of the platform's app by its class name, with the given extras; an empty key is
 * left out.
 */
public class FileUtil {

    public static void intentOtherAppWithBundle(Context context, String cls, String key1, String value1, String key2, String value2, String key3, String value3) {
        Bundle extras = new Bundle();
        extras.putString(key2, value2);
        open(context, cls, key1, value1, key3, value3, extras);
    }

    public static void intentOtherAppWithBundle(Context context, String cls, String key1, String value1, String key2, int value2, String key3, String value3) {
        Bundle extras = new Bundle();
        extras.putInt(key2, value2);
        open(context, cls, key1, value1, key3, value3, extras);
    }

    private static void open(Context context, String cls, String key1, String value1, String key3, String value3, Bundle extras) {
        // key1 and key3 are written after key2, so if keys repeat, the later value replaces the
        // earlier one.
        extras.putString(key1, value1);
        extras.putString(key3, value3);
        // Drops any extra whose key was the empty string.
        extras.remove("");
        // The app's package is the class name's part before ".ui."
        Intent intent = new Intent().setComponent(new ComponentName(cls.substring(0, cls.indexOf(".ui.")), cls));
        intent.putExtras(extras);
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String appName = DataUtil.getGeneral(context).getAppName();
            // A null or empty app name leaves the quotation marks empty.
            Toast.makeText(context, "请先下载“" + (TextUtils.isEmpty(appName) ? "" : appName) + "”App", Toast.LENGTH_SHORT).show();
        }
    }
}
