package com.dradevel.sdk.milusdk.widget;

import android.app.Activity;

import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * Puts the float ball over the game's window, where it was last left.
 */
public class HelperControl {
    private static final HelperControl instance = new HelperControl();
    private FloatingBall floatingBall;

    public static HelperControl getInstance() {
        return instance;
    }

    /**
     * Makes a new ball for the activity's window, taking down the one shown before.
     */
    public void showWindow(Activity activity) {
        // Only one ball at a time: the old one comes down before it is replaced.
        if (floatingBall != null) {
            floatingBall.hide();
        }
        floatingBall = new FloatingBall(activity);
        // The id comes from the resource name, so a lookup by "floating_ball" finds this view.
        floatingBall.setId(ResourceUtil.getId(activity, "floating_ball"));
    }

    public void showFloat(Activity activity) {
        // Needs showWindow and SpUtil.initSharedPreferences first. Before any position is saved,
        // the ball goes to x 0, y 300.
        floatingBall.show(SpUtil.getFloatingX(), SpUtil.getFloatingY());
    }

    /**
     * Takes the ball down, as after logout.
     */
    public void hideFloat() {
        if (floatingBall != null) {
            floatingBall.hide();
            // Set to null, so a second call does nothing and showFloat needs a new showWindow.
            floatingBall = null;
        }
    }
}
