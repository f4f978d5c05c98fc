/*
 * Reads the device's brand and model from Build, draws a view into a new bitmap, and writes a
 * bitmap as a PNG into the shared Pictures folder. saveImageToGallery then broadcasts a media scan
 * so the gallery lists the file.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The device's make, and pictures of views saved to its gallery.
 */
public class DeviceUtil {

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static Bitmap getCacheBitmapFromView(Context context, View view) {
        // Each size is at least 1, because createBitmap rejects a zero width or height. A view not
        // yet laid out gives a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the picture into the Pictures folder and lets the gallery know.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp in the name keeps successive saves from overwriting one
        // another.
        File file = new File(pictures, "milu_" + System.currentTimeMillis() + ".png");
        try {
            pictures.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            // Failures are only logged; the caller is not told.
            Log.e("milusdk", "saveImageToGallery: " + e);
        }
    }
}
