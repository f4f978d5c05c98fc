/*
 * Posts a "tradeList" request with Pagination's page and size as decimal strings and hands the
 * parsed DealLisInfo to the bound view. mView and mContext come from BasePresenter and must be set
 * before getDealList runs.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.DealListContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Asks for a page of trades.
 */
public class DealListPresenter extends DealListContract.Presenter {

    @Override
    public void getDealList(Pagination pagination) {
        DataRequestUtil.getInstance(mContext).post("tradeList", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.getDealListSuccess(DataRequestUtil.getInstance(mContext).bean(data, DealLisInfo.class));
                } else {
                    mView.getDealListFail();
                }
            }
        }, "page", String.valueOf(pagination.page), "perPage", String.valueOf(pagination.size));
    }
}
