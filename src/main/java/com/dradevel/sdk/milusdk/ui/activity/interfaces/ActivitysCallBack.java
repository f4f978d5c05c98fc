package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.MemberInfo;

/**
 * Hands on the reply to a gift claim.
 */
public interface ActivitysCallBack {
    /**
     * Receives the member data from the reply to a gift claim.
     */
    void getCallBack(MemberInfo memberInfo);
}
