/*
 * Sends the two registration requests and turns each server reply into a view callback. register
 * posts the account fields and reports success or failure to the view, toasting the server's
 * message on failure. getVerifyCode tells the view first, then posts the mobile number and toasts
 * whatever message comes back.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Sends the registration requests; a refusal is shown with the server's message.
 */
public class RegisterPresenter extends RegisterContract.Presenter {

    @Override
    public void register(String type, String password, String name, String code) {
        // The name parameter goes to the server under the key "username"; the reply arrives on the
        // main thread, so the view can be updated directly.
        DataRequestUtil.getInstance(mContext).post("register", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.registerSuccess();
                } else {
                    DataRequestUtil.getInstance(mContext).toast(msg);
                    mView.registerFail();
                }
            }
        }, "type", type, "password", password, "username", name, "code", code);
    }

    @Override
    public void getVerifyCode(String mobile) {
        // The view hears of the request before it is sent, whatever the reply later turns out to
        // be.
        mView.getVerifyCode();
        DataRequestUtil.getInstance(mContext).post("verifyCode", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // The message is toasted on success and on failure alike; only success reaches the
                // view again.
                DataRequestUtil.getInstance(mContext).toast(msg);
                if (ok) {
                    mView.getVerifyCodeSuccess();
                }
            }
        }, "mobile", mobile);
    }
}
