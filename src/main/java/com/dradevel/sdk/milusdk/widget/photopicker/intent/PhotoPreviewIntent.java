/*
 * An intent aimed at PhotoPreviewActivity whose setters store the extras it reads: current_item
 * for the picture shown first and photo_paths for the list it pages through.
 */
package com.dradevel.sdk.milusdk.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.dradevel.sdk.milusdk.widget.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * Opens the preview of the chosen pictures at one of them.
 */
public class PhotoPreviewIntent extends Intent {
    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    public void setCurrentItem(int currentItem) {
        this.putExtra("current_item", currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        this.putStringArrayListExtra("photo_paths", paths);
    }
}
