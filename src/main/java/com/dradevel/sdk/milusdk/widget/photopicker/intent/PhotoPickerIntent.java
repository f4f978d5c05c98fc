/*
 * Builds an Intent that opens PhotoPickerActivity, with each setter storing one picker option as
 * an extra under a fixed string key.
 */
package com.dradevel.sdk.milusdk.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.dradevel.sdk.milusdk.widget.photopicker.ImageConfig;
import com.dradevel.sdk.milusdk.widget.photopicker.PhotoPickerActivity;
import com.dradevel.sdk.milusdk.widget.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setShowCamera(boolean showCamera) {
        this.putExtra("show_camera", showCamera);
    }

    public void setMaxTotal(int count) {
        this.putExtra("max_select_count", count);
    }

    public void setSelectModel(SelectModel model) {
        // model.toString() must be an integer string, or Integer.parseInt throws
        // NumberFormatException.
        this.putExtra("select_count_mode", Integer.parseInt(model.toString()));
    }

    public void setSelectedPaths(ArrayList<String> imagePaths) {
        this.putStringArrayListExtra("default_result", imagePaths);
    }

    public void setImageConfig(ImageConfig config) {
        this.putExtra("image_config",config);
    }

}
