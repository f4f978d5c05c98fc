/*
 * Each method posts one named request through DataRequestUtil and answers the bound view from the
 * reply callback. Successful replies are parsed into LoginInfo or VerifyCodeInfo before being
 * handed on. Every failure, including a failed verify-code request, goes to loginFail with the
 * server's message. Logging in by mobile and code can end in a list of accounts instead of a
 * login. mView and mContext come from BasePresenter and must be set before any request.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.VerifyCodeInfo;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Sends the login screen's requests and reports each reply to its view.
 */
public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(String userName, String pwd, String signCode) {
        DataRequestUtil.getInstance(mContext).post("login", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.loginSuccess(DataRequestUtil.getInstance(mContext).bean(data, LoginInfo.class));
                } else {
                    mView.loginFail(msg);
                }
            }
        }, "username", userName, "password", pwd, "sign_code", signCode);
    }

    @Override
    public void loginByTick(String userId, String code) {
        DataRequestUtil.getInstance(mContext).post("loginByTick", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.loginSuccessByTick(DataRequestUtil.getInstance(mContext).bean(data, LoginInfo.class));
                } else {
                    mView.loginFail(msg);
                }
            }
        }, "user_id", userId, "code", code);
    }

    /**
     * A mobile with several accounts answers with the accounts and a ticket instead of a login.
     */
    @Override
    public void loginByCode(String mobile, String code) {
        DataRequestUtil.getInstance(mContext).post("loginByCode", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (!ok) {
                    mView.loginFail(msg);
                    return;
                }
                LoginInfo loginInfo = DataRequestUtil.getInstance(mContext).bean(data, LoginInfo.class);
                // The branch depends only on whether users is non-null, so a present but empty
                // list still goes to loginSuccessMoreUser.
                if (loginInfo.getUsers() != null) {
                    mView.loginSuccessMoreUser(loginInfo);
                } else {
                    mView.loginSuccess(loginInfo);
                }
            }
        }, "mobile", mobile, "code", code);
    }

    @Override
    public void getVerifyCode(String mobile) {
        // The view is told before the post, so its pending state is in place before any reply can
        // arrive.
        mView.getVerifyCode();
        DataRequestUtil.getInstance(mContext).post("verifyCode", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.getVerifyCodeSuccess(DataRequestUtil.getInstance(mContext).bean(data, VerifyCodeInfo.class));
                } else {
                    // A failed code request is reported as a login failure with the server's
                    // message.
                    mView.loginFail(msg);
                }
            }
        }, "mobile", mobile);
    }
}
