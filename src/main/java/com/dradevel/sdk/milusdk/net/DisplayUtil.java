package com.dradevel.sdk.milusdk.net;

import android.content.Context;

/**
 * Converts dp to pixels for the context's screen.
 */
public class DisplayUtil {
    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
