package com.dradevel.sdk.milusdk.widget.photopicker;

/**
 * How many pictures the picker takes: SINGLE one, MULTI up to its maximum. toString gives the
 * number that travels in the intent.
 */
public enum SelectModel {
    SINGLE, MULTI;

    @Override
    public String toString() {
        // SINGLE gives "0" and MULTI gives "1"; reordering the constants changes what is sent.
        return String.valueOf(ordinal());
    }
}
