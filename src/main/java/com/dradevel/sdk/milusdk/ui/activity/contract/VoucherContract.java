package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * Contract between a voucher list and its presenter.
 */
public interface VoucherContract {

    interface View extends BaseView {
        void getvouchersSuccess(VouchersInfo vouchersInfo);

        /**
         * This is the only failure callback, and it also answers getvouchers.
         */
        void getreceivedVouchersFail();
    }

    abstract class Presenter extends BasePresenter<VoucherContract.View> {
        /**
         * type 1: the vouchers that can still be claimed.
         */
        public abstract void getvouchers(int type, Pagination pagination);
    }
}
