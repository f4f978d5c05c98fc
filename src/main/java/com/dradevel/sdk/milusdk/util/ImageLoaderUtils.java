/*
 * Shows an optional placeholder resource, then loads the picture on a new thread and sets it on
 * the main thread. URLs starting with "http" (https included) are streamed; anything else is
 * decoded as a file path. The view's tag records the latest requested url, so a result that
 * arrives after the view was given another url is dropped. Nothing is cached, so each call loads
 * again.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a picture from a URL or a file path into an ImageView, showing the placeholder until then.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url, int placeholder) {
        // 0 means no placeholder, so whatever the view already shows stays.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        load(imageView, url);
    }

    public static void displayCorners(Context context, ImageView imageView, String url, int placeholder) {
        // Delegates to display unchanged.
        display(context, imageView, url, placeholder);
    }

    public static void displayCornersno(Context context, ImageView imageView, String url) {
        display(context, imageView, url, 0);
    }

    private static void load(final ImageView imageView, final String url) {
        // With an empty or null url nothing is loaded, and the placeholder stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (url.startsWith("http")) {
                        try (InputStream in = new URL(url).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                } catch (Exception e) {
                    // Failures are logged; the bitmap stays null, so the view keeps what it shows.
                    Log.e("milusdk", "image " + url + ": " + e);
                }
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the bitmap only if it decoded and the view still asks for this same
                        // url.
                        if (loaded != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }).start();
    }
}
