/*
 * Passes touch handling and interception to ViewPager unchanged, but when either throws
 * IllegalArgumentException it logs the exception and returns false, so the gesture counts as
 * neither consumed nor intercepted instead of ending the app.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * A ViewPager that drops the touch events whose pointer it has lost, instead of crashing.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFixed", e.toString());
            // Returning false lets the event go on to other handlers as if the pager had ignored
            // it.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e("ViewPagerFixed", e.toString());
            return false;
        }
    }
}
