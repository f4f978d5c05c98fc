/*
 * A ScrollView that finds the first ListView among its descendants and drives refresh and
 * load-more from touches, scrolls and layouts. A release after pulling down more than 60dp while
 * at the top refreshes. Pulling up more than 60dp, or reaching the bottom with auto-load on, asks
 * for more. loadedAt holds the row count at the last request, so each row count asks only once
 * until finishRefresh or a failed finishLoadMore clears it. noMoreData blocks loads until refresh.
 */
package com.dradevel.sdk.milusdk.util.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;

/**
 * A scrolling container of an expanded list: pulled down at the top it refreshes; at the end of
 * its rows it loads more, by itself when auto-load is on, or when pulled up.
 */
public class PullRefreshLayout extends ScrollView implements RefreshLayout {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * When true, reaching the end through scrolling or layout triggers a load without a pull.
     */
    private boolean autoLoadMore = true;
    /**
     * Set by finishLoadMoreWithNoMoreData and cleared only by refresh.
     */
    private boolean noMoreData;
    /** The row count at the last load, so that one set of rows asks for more once. */
    private int loadedAt = -1;
    /**
     * Y position at ACTION_DOWN; the pull distance is measured from it at ACTION_UP.
     */
    private float downY;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        // Lets the refreshed rows ask for more again, even when their count matches the count
        // before.
        loadedAt = -1;
    }

    @Override
    public void finishRefresh(boolean success) {
        // success is ignored.
        finishRefresh();
    }

    @Override
    public void finishLoadMore(boolean success) {
        // After a failure the same row count may ask again. After a success it waits until the row
        // count changes.
        if (!success) {
            loadedAt = -1;
        }
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Positive means the finger moved down.
            float pulled = event.getY() - downY;
            int distance = DisplayUtil.dip2px(getContext(), 60);
            // Refresh needs the content scrolled fully to the top; load-more only needs the upward
            // pull.
            if (pulled > distance && getScrollY() == 0) {
                refresh();
            } else if (-pulled > distance) {
                // A pull up asks even when auto-load is off.
                loadMore(true);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll change re-checks whether the end has been reached.
        loadMore(autoLoadMore);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-checking after layout catches new rows, or content too short to scroll, which already
        // sit at the end.
        loadMore(autoLoadMore);
    }

    public void refresh() {
        // Both guards are cleared before the listener runs, so the new rows can load more.
        noMoreData = false;
        loadedAt = -1;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void loadMore(boolean asked) {
        int rows = rows(this);
        // Example: with a child 2000px tall, a 800px view and scrollY 1200, 1200 + 800 ≥ 2000, so
        // the view is at the end.
        boolean atEnd = getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight();
        // With 20 rows and loadedAt 20, nothing is sent. After the listener adds rows to reach 40,
        // the next end check asks again.
        if (asked && atEnd && rows > 0 && rows != loadedAt && !noMoreData && onLoadMoreListener != null) {
            loadedAt = rows;
            onLoadMoreListener.onLoadMore(this);
        }
    }

    private static int rows(View view) {
        if (view instanceof ListView) {
            // Header views are not counted.
            return ((ListView) view).getCount() - ((ListView) view).getHeaderViewsCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int rows = rows(((ViewGroup) view).getChildAt(i));
                // The search is depth-first and stops at the first ListView, even one with 0 rows.
                // -1 means no ListView was found, and loadMore then does nothing.
                if (rows >= 0) {
                    return rows;
                }
            }
        }
        return -1;
    }
}
