package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of the SDK's layouts.
 */
public class ClearableEditText extends EditText {
    /**
     * Only the two-argument constructor exists, the one that layout inflation uses.
     */
    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
