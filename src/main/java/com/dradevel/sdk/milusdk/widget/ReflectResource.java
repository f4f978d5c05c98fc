package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.content.res.Resources;

/**
 * The resources the float ball's image is read from: the host app's, where the SDK's live.
 */
public class ReflectResource {
    private final Context context;

    private ReflectResource(Context context) {
        this.context = context;
    }

    public static ReflectResource getInstance(Context context) {
        // A new instance on every call, holding the given context.
        return new ReflectResource(context);
    }

    public Resources getResource() {
        // The resources of the context it was made with.
        return context.getResources();
    }
}
