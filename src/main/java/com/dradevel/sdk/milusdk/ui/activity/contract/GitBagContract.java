/*
 * The view receives a parsed GiftBagListInfo page or a bare failure notice. The presenter fetches
 * one page filtered by gift type or by the received flag.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * Contract between a gift-bag list and its presenter.
 */
public interface GitBagContract {

    interface View extends BaseView {
        void getGiftListSuccess(GiftBagListInfo giftBagListInfo);

        void getGiftListFail();
    }

    abstract class Presenter extends BasePresenter<GitBagContract.View> {
        public abstract void getGiftList(boolean isReceived, String type, Pagination pagination);
    }
}
