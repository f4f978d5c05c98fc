/*
 * Posts a voucher-list request for one page and hands the parsed VouchersInfo to the view, or a
 * failure call when the server refuses or the network fails.
 */
package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.google.gson.JsonElement;

/**
 * Asks for a page of vouchers.
 */
public class VoucherPresenter extends VoucherContract.Presenter {

    @Override
    public void getvouchers(int type, Pagination pagination) {
        // type, page and perPage go as decimal strings. bean gives null when the reply carries no
        // data, so the success call can receive null.
        DataRequestUtil.getInstance(mContext).post("voucherList", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    mView.getvouchersSuccess(DataRequestUtil.getInstance(mContext).bean(data, VouchersInfo.class));
                } else {
                    mView.getreceivedVouchersFail();
                }
            }
        }, "type", String.valueOf(type), "page", String.valueOf(pagination.page), "perPage", String.valueOf(pagination.size));
    }
}
