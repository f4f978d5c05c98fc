package com.dradevel.sdk.milusdk.interfaces;

/**
 * A successful payment: the amount and the page's message.
 */
public class PaymentCallbackInfo {
    /**
     * money is kept as text. Nothing here parses or checks it as a number.
     */
    public String money;
    public String msg;

    public PaymentCallbackInfo(String money, String msg) {
        this.money = money;
        this.msg = msg;
    }
}
