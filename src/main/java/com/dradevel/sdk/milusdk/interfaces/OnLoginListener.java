package com.dradevel.sdk.milusdk.interfaces;

/**
 * What the game hears of a login.
 */
public interface OnLoginListener {
    /**
     * ChooseTrumpetActivity calls loginSuccess after the member picks an alt account.
     */
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg errorMsg);
}
