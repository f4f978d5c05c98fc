/*
 * One page of activity entries, reusing GetGameInfo.ActivityBean, the type that
 * GameActivityAdapter.addData takes.
 */
package com.dradevel.sdk.milusdk.bean;

import com.dradevel.sdk.milusdk.net.Pagination;

import java.util.List;

/**
 * A page of the game's activities.
 */
public class GetGameActivityListInfo {
    private Pagination pagination;
    private List<GetGameInfo.ActivityBean> list;

    public Pagination getPagination() {
        return pagination;
    }

    public List<GetGameInfo.ActivityBean> getList() {
        return list;
    }
}
