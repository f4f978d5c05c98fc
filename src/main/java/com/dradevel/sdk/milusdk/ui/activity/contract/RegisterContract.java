package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;

/**
 * Contract between the registration screens and their presenter.
 */
public interface RegisterContract {

    /**
     * One view interface serves registration and password reset. A screen using only one leaves
     * the other's methods empty.
     */
    interface View extends BaseView {
        void getVerifyCode();

        void getVerifyCodeSuccess();

        void registerSuccess();

        void registerFail();

        void forgetPwdCode();

        void forgetPwdSuccess();
    }

    abstract class Presenter extends BasePresenter<RegisterContract.View> {

        /**
         * type "1" registers the name, "2" the mobile with its verify code.
         */
        public abstract void register(String type, String password, String name, String code);

        public abstract void getVerifyCode(String mobile);
    }
}
