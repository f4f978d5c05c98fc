/*
 * Prepares a camera intent that saves its picture to a new IMG_<millis>.jpg file in the public
 * Pictures folder, creating the folder when missing, and keeps that file's path so the same
 * instance can later report it and ask the media scanner to index it.
 */
package com.dradevel.sdk.milusdk.widget.photopicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Asks the camera for a picture into a new file of the Pictures folder, and lets the gallery know
 * of it.
 */
public class ImageCaptureManager {
    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    public Intent dispatchTakePictureIntent() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pictures.exists() && !pictures.mkdirs()) {
            throw new IOException("cannot create " + pictures);
        }
        File photo = new File(pictures, "IMG_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * Uses the path from the last dispatchTakePictureIntent call, so it must come after one;
     * before that the path is null.
     */
    public void galleryAddPic() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentPhotoPath))));
    }
}
