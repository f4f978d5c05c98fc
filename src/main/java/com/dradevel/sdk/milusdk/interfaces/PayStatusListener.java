package com.dradevel.sdk.milusdk.interfaces;

/**
 * What the game hears of a pay-status query.
 */
public interface PayStatusListener {
    /**
     * payStstus comes as an int, as in MemberInfo, not as text.
     */
    void getPayStatusSuccess(int payStstus);

    void getPayStatusError(PayStatusErrorMsg payStatusErrorMsg);
}
