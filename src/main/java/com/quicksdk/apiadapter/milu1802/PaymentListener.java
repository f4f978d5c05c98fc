/*
 * Relays payment results to PayAdapter: an error reports its message as a failure, a close event
 * reports a failure with an empty message, and a success is not forwarded from here.
 */
package com.quicksdk.apiadapter.milu1802;

import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;

class PaymentListener implements OnPaymentListener {
    final PayAdapter payAdapter;
    PaymentListener(PayAdapter payAdapter) {
        this.payAdapter = payAdapter;
    }

    @Override
    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
    }

    @Override
    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
        payAdapter.payFailed(paymentErrorMsg.msg);
    }

    @Override
    public void paymentClose() {
        payAdapter.payFailed("");
    }

}
