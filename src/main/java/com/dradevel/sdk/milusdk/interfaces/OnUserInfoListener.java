package com.dradevel.sdk.milusdk.interfaces;

import com.dradevel.sdk.milusdk.bean.ObjectBean;

import java.util.List;

/**
 * What the game hears of a user-info query.
 */
public interface OnUserInfoListener {
    /**
     * The user info arrives as key and value pairs, not as a typed bean.
     */
    void getUserinfoSuccess(List<ObjectBean> objectBean);

    void getUserInfoError(UserInfoErrorMsg userInfoErrorMsg);
}
