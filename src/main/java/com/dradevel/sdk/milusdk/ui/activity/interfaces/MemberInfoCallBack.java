package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.MemberInfo;

/**
 * Hands on a reply that carries member data, null when the request failed.
 */
public interface MemberInfoCallBack {
    /**
     * DataRequestUtil calls this on the main thread, once per request.
     */
    void getCallBack(MemberInfo memberInfo);
}
