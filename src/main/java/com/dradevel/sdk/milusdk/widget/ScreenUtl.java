/*
 * Gives the screen's current width and height in pixels, read afresh from the context's display
 * metrics on each call, and converts dp to pixels through DisplayUtil; every getInstance call
 * makes a new wrapper, so nothing is cached.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;

import com.dradevel.sdk.milusdk.net.DisplayUtil;

/**
 * The screen's size and dp conversion for the float ball.
 */
public class ScreenUtl {
    private final Context context;

    private ScreenUtl(Context context) {
        this.context = context;
    }

    public static ScreenUtl getInstance(Context context) {
        return new ScreenUtl(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int dip2px(int dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
