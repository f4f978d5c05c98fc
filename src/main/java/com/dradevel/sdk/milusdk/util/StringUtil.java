package com.dradevel.sdk.milusdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list or grid to all its rows, so that it shows whole inside a scrolling parent.
 */
public class StringUtil {

    /**
     * Sizes the grid to the rows that count cells take.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int count) {
        // Zero cells change nothing; the grid keeps its old height.
        if (count == 0) {
            return;
        }
        // Every row is taken to be as tall as the first cell.
        View item = gridView.getAdapter().getView(0, null, gridView);
        // measure(0, 0) passes unspecified specs, which gives the item's natural height.
        item.measure(0, 0);
        int columns = Math.max(1, gridView.getNumColumns());
        // Rounds up: 7 cells in 3 columns make 3 rows.
        int rows = (count + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing counts only between rows: 3 rows of 100 with spacing 10 give 320.
        params.height = rows * item.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing();
        gridView.setLayoutParams(params);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items; an empty list gets height 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
