/*
 * The view receives a parsed DealLisInfo page or a bare failure notice. The presenter, bound to
 * that view through BasePresenter, fetches one page per Pagination call.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * Contract between the trade list and its presenter.
 */
public interface DealListContract {

    interface View extends BaseView {
        void getDealListSuccess(DealLisInfo dealLisInfo);

        void getDealListFail();
    }

    abstract class Presenter extends BasePresenter<DealListContract.View> {
        public abstract void getDealList(Pagination pagination);
    }
}
