/*
 * Shows trade listings as rows with a game image, title, game name, price and listing time, kept
 * in mDatas alongside the base adapter. addData appends, while removeItem and clearData update
 * both the base and mDatas before refreshing. Each row has two tap targets. The tv_type button
 * passes the trade id and game name to another app's activity by class name. Tapping the whole row
 * logs an analytics event and opens TradeDetailActivity inside this SDK.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.ui.activity.TradeDetailActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageViewUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DealListAdapter extends BaseAdapter {
    private Context context;
    private String type;


    private List<DealLisInfo.DealList> mDatas = new ArrayList<>();

    public DealListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        mDatas.clear();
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
        // The id is the position, so ids are not stable across removals.
        return i;
    }

    public void addData(List<DealLisInfo.DealList> modelList) {
        // Appends, so clearData is needed before loading a replacement list.
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Uses a view holder stored in the tag. Every row field is reassigned on each bind, so
        // nothing stale survives recycling.
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_deal_adapter"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        final DealLisInfo.DealList item = mDatas.get(i);
        // The thumbnail falls back to the "youxi" mipmap. getGame() and getImg() must both be
        // non-null.
        ImageViewUtil.GameImage(context, viewHolder.image_game, item.getGame().getImg().getThumb(), ResourceUtil.getMipapId(context, "youxi"));

        // The time is a string of seconds. Long.decode parses it and the result is multiplied by
        // 1000 for milliseconds, e.g. "1600000000" becomes 1600000000000. Long.decode reads a
        // leading "0x" as hex and a leading "0" as octal. A null or non-numeric value throws.
        viewHolder.tv_libaoTime.setText("上架时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, Long.decode(item.getTime()) * 1000));
        viewHolder.tv_libaoCenter.setText(item.getTitle());
        viewHolder.tv_libaoName.setText(item.getGame().getName());
        viewHolder.tv_jiage.setText("￥ " + item.getPrice());
        viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Arguments are key/value pairs for the target activity: tradeId, gameName, and an
                // empty third pair.
                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.TradeDetailActivity",
                        "tradeId", item.getId(),
                        "gameName", item.getGame().getName(),
                        "", "");
            }
        });
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before navigating, so it is recorded even if the activity
                // fails to open.
                DataRequestUtil.getInstance(mContext).getEvent("ClickTradeGameDetails");
                TradeDetailActivity.startAction(mContext, item.getId());
            }
        });
        return view;
    }

    class Holder {
        private TextView tv_jiage;
        private TextView tv_type, tv_libaoName, tv_libaoCenter;
        private ImageView image_game;
        private TextView tv_libaoTime;
        private RelativeLayout rl_item;

        void initView(View view) {
            image_game = (ImageView) view.findViewById(ResourceUtil.getId(context, "image_game"));
            tv_type = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_type"));
            rl_item = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_item"));
            tv_libaoName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoName"));
            tv_libaoCenter = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoCenter"));
            tv_libaoTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoTime"));
            tv_jiage = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_jiage"));
        }
    }
}
