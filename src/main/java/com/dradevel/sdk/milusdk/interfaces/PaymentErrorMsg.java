package com.dradevel.sdk.milusdk.interfaces;

/**
 * A failed payment: the page's code and message, and the amount.
 */
public class PaymentErrorMsg {
    /**
     * Unlike the other error types, code here is a String, not an int.
     */
    public String code;
    public String msg;
    public String money;

    public PaymentErrorMsg(String code, String msg, String money) {
        this.code = code;
        this.msg = msg;
        this.money = money;
    }
}
