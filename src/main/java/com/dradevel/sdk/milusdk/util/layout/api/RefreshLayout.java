package com.dradevel.sdk.milusdk.util.layout.api;

import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * A list container that refreshes when pulled down at the top and loads more at the end.
 */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /**
     * Call when the refreshed rows are in.
     */
    void finishRefresh();

    void finishRefresh(boolean success);

    /**
     * With false, the next load may ask for the same rows again.
     */
    void finishLoadMore(boolean success);

    /**
     * No further loads until the next refresh.
     */
    void finishLoadMoreWithNoMoreData();

    void setEnableAutoLoadMore(boolean enabled);
}
