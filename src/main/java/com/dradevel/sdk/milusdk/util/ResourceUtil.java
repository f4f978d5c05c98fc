/*
 * Resolves resource ids by type and name through Resources.getIdentifier, in the context's
 * package. One public method exists for each resource type, and all of them share getIdentifier.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package, so the SDK needs no R class; 0 when absent.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getMipapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Uses the context's package name, so the resources must be in the host app's package. An
        // unknown name gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
