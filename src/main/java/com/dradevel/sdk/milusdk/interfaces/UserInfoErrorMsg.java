package com.dradevel.sdk.milusdk.interfaces;

/**
 * Why a user-info query failed.
 */
public class UserInfoErrorMsg {
    /**
     * Same shape as LoginErrorMsg: an int code and a message, both public.
     */
    public int code;
    public String msg;

    public UserInfoErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
