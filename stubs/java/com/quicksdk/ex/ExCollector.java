package com.quicksdk.ex;

import android.util.Log;

/**
 * Stand-in for the host SDK's error collector: it logs the error with its step.
 */
public class ExCollector {
    public static void reportError(Exception e, ExNode node) {
        Log.e("quicksdk", "error at " + node, e);
    }
}
