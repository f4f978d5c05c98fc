/*
 * Loads a game picture with a placeholder through ImageLoaderUtils.display.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A game's picture into an ImageView.
 */
public class ImageViewUtil {
    public static void GameImage(Context context, ImageView imageView, String url, int placeholder) {
        ImageLoaderUtils.display(context, imageView, url, placeholder);
    }
}
