package com.dradevel.sdk.milusdk.ui.activity.interfaces;

/**
 * Tells that a request is done.
 */
public interface CeateAltCallBack {
    /**
     * Carries no data; DataRequestUtil calls it for success and for failure alike.
     */
    void getCallBack();
}
