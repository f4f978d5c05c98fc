/*
 * Callback for a RefreshLayout's request to load more rows.
 */
package com.dradevel.sdk.milusdk.util.layout.listener;

import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
