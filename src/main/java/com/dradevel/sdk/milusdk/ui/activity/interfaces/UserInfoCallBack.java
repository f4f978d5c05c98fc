package com.dradevel.sdk.milusdk.ui.activity.interfaces;

/**
 * Hands on the user info as a map, null when the request failed.
 */
public interface UserInfoCallBack {
    /**
     * The map is Gson's parse of the data, so its numbers arrive as Double.
     */
    void getCallBack(Object object);
}
