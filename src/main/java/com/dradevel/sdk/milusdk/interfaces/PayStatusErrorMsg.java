package com.dradevel.sdk.milusdk.interfaces;

/**
 * Why a pay-status query failed.
 */
public class PayStatusErrorMsg {
    /**
     * Public fields, set once by the constructor and read directly by the listener.
     */
    public int code;
    public String msg;

    public PayStatusErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
