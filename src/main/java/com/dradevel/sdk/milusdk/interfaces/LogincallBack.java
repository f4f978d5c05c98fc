package com.dradevel.sdk.milusdk.interfaces;

/**
 * The alt account that entered the game, with the login time and the server's sign.
 */
public class LogincallBack {
    /**
     * Also filled by Gson from the enterGame reply, so these names must match its keys.
     */
    public String altUsername;
    public String logintime;
    public String sign;

    public LogincallBack(String altUsername, String logintime, String sign) {
        this.altUsername = altUsername;
        this.logintime = logintime;
        this.sign = sign;
    }
}
