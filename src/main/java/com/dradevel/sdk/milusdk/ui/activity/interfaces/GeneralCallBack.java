package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

/**
 * Hands on the game's general info.
 */
public interface GeneralCallBack {
    /**
     * Receives null when the request fails or the reply carries no data.
     */
    void getCallBack(GetGameInfo getGameInfo);
}
