package com.dradevel.sdk.milusdk.bean;

/**
 * The reply to a verify-code request: the mobile the code was sent to.
 */
public class VerifyCodeInfo {
    /**
     * The mobile that LoginViewActivity shows in its toast once the code is sent.
     */
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
