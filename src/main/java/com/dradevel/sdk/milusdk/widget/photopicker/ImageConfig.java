package com.dradevel.sdk.milusdk.widget.photopicker;

import java.io.Serializable;

/**
 * The least size and the types of the pictures a picker offers.
 */
public class ImageConfig implements Serializable {
    /**
     * Serializable, so a whole config travels as one intent extra.
     */
    public int minHeight;
    public int minWidth;
    public String[] mimeType;
    public long minSize;
}
