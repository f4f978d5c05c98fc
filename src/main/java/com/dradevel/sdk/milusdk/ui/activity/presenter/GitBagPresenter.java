/*
 * Posts a "giftList" request and hands the parsed GiftBagListInfo, or a bare failure, to the bound
 * view. mView and mContext come from BasePresenter and must be set before getGiftList runs.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.GitBagContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Asks for a page of gift bags of a type, or of the received ones.
 */
public class GitBagPresenter extends GitBagContract.Presenter {

    @Override
    public void getGiftList(boolean isReceived, String type, Pagination pagination) {
        // isReceived is sent as the text "true" or "false", the type as given, and page and size
        // as decimal strings, so page 2 of size 10 sends "2" and "10".
        DataRequestUtil.getInstance(mContext).post("giftList", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.getGiftListSuccess(DataRequestUtil.getInstance(mContext).bean(data, GiftBagListInfo.class));
                } else {
                    mView.getGiftListFail();
                }
            }
        }, "is_received", String.valueOf(isReceived), "type", type, "page", String.valueOf(pagination.page), "perPage", String.valueOf(pagination.size));
    }
}
