package com.dradevel.sdk.milusdk.net;

/**
 * Marker for the views of the MVP contracts.
 */
public interface BaseView {
}
