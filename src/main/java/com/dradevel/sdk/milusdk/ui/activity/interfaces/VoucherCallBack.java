package com.dradevel.sdk.milusdk.ui.activity.interfaces;

/**
 * Hands on the server's message on a voucher claim.
 */
public interface VoucherCallBack {
    /**
     * Only called on success; a refused claim is shown as a toast instead.
     */
    void getCallBack(String s);
}
