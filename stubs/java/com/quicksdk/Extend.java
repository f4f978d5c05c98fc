package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the host SDK's extension hub: plugins are the host's, so a call is only logged.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int pluginId, Object... params) {
        Log.d("quicksdk", "callPlugin " + pluginId + " " + java.util.Arrays.toString(params));
    }
}
