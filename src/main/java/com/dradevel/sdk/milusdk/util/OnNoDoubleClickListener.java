package com.dradevel.sdk.milusdk.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets a second click within a second pass unheard.
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    /**
     * Starts a second back, so the first click always passes, since elapsed time is never
     * negative.
     */
    private long lastClickTime = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not restart the window; it counts from the last accepted click.
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
