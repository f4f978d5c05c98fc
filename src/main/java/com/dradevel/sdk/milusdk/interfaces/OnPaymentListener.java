package com.dradevel.sdk.milusdk.interfaces;

/**
 * What the game hears of a payment.
 */
public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo callbackInfo);

    void paymentError(PaymentErrorMsg errorMsg);

    /**
     * A third outcome, apart from both success and error.
     */
    void paymentClose();
}
