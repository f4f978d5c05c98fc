package com.dradevel.sdk.milusdk.ui.activity.interfaces;

/**
 * Hands on the server's message.
 */
public interface ReportCallBack {
    /**
     * Called on success and failure alike; a network failure brings the fixed error text.
     */
    void getCallBack(String s);
}
