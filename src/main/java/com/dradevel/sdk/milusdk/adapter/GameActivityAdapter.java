/*
 * Backs a list view with activity entries: addData appends, clearData empties, and both call
 * notifyDataSetChanged so the list redraws. getView inflates item_game_activity only when no view
 * is recycled, sets the row title, and gives the row a click listener. That listener adds an
 * ActivityFragment01 holding the entry over android.R.id.content and puts it on the back stack, so
 * BACK removes it.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment01;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the game's activities; a row's tap shows its content over the list, and back closes it.
 */
public class GameActivityAdapter extends BaseAdapter {
    private List<GetGameInfo.ActivityBean> mDatas = new ArrayList<>();

    public GameActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public void clearData() {
        super.clearData();
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void addData(List<GetGameInfo.ActivityBean> modelList) {
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with an entry after clearData and a new addData.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as is. Its title and listener are overwritten below, so
        // nothing from its earlier row remains.
        if (view == null) {
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_game_activity"), null);
        }
        final GetGameInfo.ActivityBean item = mDatas.get(i);
        ((TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_title"))).setText(item.getTitle());
        // The listener sits on the row itself, so Device.tap's performClick on the row succeeds
        // and the list's item click is not used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a FragmentActivity, or the cast below throws ClassCastException
                // when a row is tapped.
                ActivityFragment01 fragment = ActivityFragment01.newInstance(null);
                fragment.setData(item);
                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment).addToBackStack(null).commit();
            }
        });
        return view;
    }
}
