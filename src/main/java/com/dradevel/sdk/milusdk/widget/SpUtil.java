/*
 * Stores the float ball's position in a private preferences file and finds an optional ball image
 * in the app's files, through static fields set by initSharedPreferences, which must run before
 * any other method. Setters save asynchronously via apply; an unsaved position reads as x 0, y
 * 300.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The float ball's saved position, and the game's own ball image (floating_icon.png in the app's
 * files) when it has one.
 */
public class SpUtil {
    private static SharedPreferences preferences;
    private static File icon;

    public static void initSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("milu_floating", Context.MODE_PRIVATE);
        icon = new File(context.getFilesDir(), "floating_icon.png");
    }

    public static Bitmap getBitmap() {
        // Null when the file is absent or BitmapFactory cannot decode it.
        return icon.exists() ? BitmapFactory.decodeFile(icon.getPath()) : null;
    }

    public static void setFloatingX(int x) {
        preferences.edit().putInt("floating_x", x).apply();
    }

    public static void setFloatingY(int y) {
        preferences.edit().putInt("floating_y", y).apply();
    }

    public static int getFloatingX() {
        return preferences.getInt("floating_x", 0);
    }

    public static int getFloatingY() {
        return preferences.getInt("floating_y", 300);
    }
}
