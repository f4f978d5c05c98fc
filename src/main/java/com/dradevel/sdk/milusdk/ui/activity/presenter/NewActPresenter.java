/*
 * Posts an "activityList" request with Pagination's page and size as decimal strings. The parsed
 * GetGameActivityListInfo, or a bare failure without the server's message, goes to the bound view.
 * mView and mContext come from BasePresenter and must be set before getGameActivityList runs.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Asks for a page of the game's activities.
 */
public class NewActPresenter extends NewActContract.Presenter {

    @Override
    public void getGameActivityList(Pagination pagination) {
        DataRequestUtil.getInstance(mContext).post("activityList", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.getGameActivityListSuccess(DataRequestUtil.getInstance(mContext).bean(data, GetGameActivityListInfo.class));
                } else {
                    mView.getGameActivityListFail();
                }
            }
        }, "page", String.valueOf(pagination.page), "perPage", String.valueOf(pagination.size));
    }
}
