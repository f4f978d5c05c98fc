/*
 * Defines the login screen's contract: a presenter that starts password, tick, code and
 * verify-code requests, and a view with callbacks for their outcomes. The presenter is typed on
 * this View through BasePresenter, so an implementation can report each result to these callbacks.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.VerifyCodeInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

public interface LoginContract {

    interface View extends BaseView {
        void loginSuccess(LoginInfo loginInfo);

        void loginSuccessByTick(LoginInfo loginInfo);

        void loginFail(String msg);

        void getVerifyCodeSuccess(VerifyCodeInfo verifyCodeInfo);

        void getVerifyCode();

        void loginSuccessMoreUser(LoginInfo loginInfo);

    }

    abstract class Presenter extends BasePresenter<LoginContract.View> {

        public abstract void login(String userName, String pwd, String signCode);

        public abstract void loginByTick(String userId, String code);

        public abstract void loginByCode(String mobile, String code);

        public abstract void getVerifyCode(String mobile);

    }
}
