/*
 * The view receives a parsed GetGameActivityListInfo page or a bare failure notice. The presenter,
 * bound to that view through BasePresenter, fetches one page per Pagination call.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.net.BaseView;
import com.dradevel.sdk.milusdk.net.Pagination;

/**
 * Contract between the game's activity list and its presenter.
 */
public interface NewActContract {

    interface View extends BaseView {
        void getGameActivityListSuccess(GetGameActivityListInfo getGameActivityListInfo);

        void getGameActivityListFail();
    }

    abstract class Presenter extends BasePresenter<NewActContract.View> {
        public abstract void getGameActivityList(Pagination pagination);
    }
}
