package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * Stand-in for the host SDK's init/exit adapter interface that a channel implements.
 */
public interface ISdkAdapter {
    void init(Activity activity);

    void checkUpdate(Activity activity);

    boolean isShowExitDialog();

    void exit(Activity activity);

    String getChannelSdkVersion();

    String getSdkSubVersion();
}
