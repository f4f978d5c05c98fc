/*
 * Carries a failed login's numeric code and message to OnLoginListener.loginError. Both fields are
 * public and set by the constructor.
 */
package com.dradevel.sdk.milusdk.interfaces;

/**
 * Why a login failed.
 */
public class LoginErrorMsg {
    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
