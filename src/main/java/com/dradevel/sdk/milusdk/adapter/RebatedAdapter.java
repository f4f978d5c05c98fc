/*
 * Lists rebate applications. Each row shows the game name, a rounded game icon, the recharge
 * amount, a status label coloured by status, and the submit time. modelList alone backs getCount,
 * getItem and getView. addData appends, while addAllData calls clearData first and so replaces the
 * list. Both tap targets in a row open the same activity in another app by class name, through a
 * listener type that filters rapid repeat taps.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.OnNoDoubleClickListener;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RebatedAdapter extends BaseAdapter {
    private List<RebatedInfo.ListBean> modelList = new ArrayList<>();

    public RebatedAdapter(Context context) {
        super(context);
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        // Removes from the base adapter and from modelList. A position outside the list throws
        // IndexOutOfBoundsException.
        modelList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        modelList.clear();
        notifyDataSetChanged();
    }

    public void addData(List<RebatedInfo.ListBean> monomerModels) {
        // Appends to existing rows, for loading further pages.
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    public void addAllData(List<RebatedInfo.ListBean> monomerModels) {
        // Goes through this class's clearData, so the base adapter is cleared as well as modelList
        // before the new rows are added. That causes two refreshes in a row.
        clearData();
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int i) {
        return modelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when earlier rows are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder storeHolder;
        if (view == null) {
            storeHolder = new Holder();
            // The layout and views are looked up by name through ResourceUtil with the inherited
            // mContext. The holder in the tag lets recycled rows skip the lookups.
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_sqmx"), null);
            storeHolder.initView(view);
            view.setTag(storeHolder);
        } else {
            storeHolder = (Holder) view.getTag();
        }
        final RebatedInfo.ListBean itemModel = modelList.get(i);
        storeHolder.game_name.setText(itemModel.getGame_name());
        // Draws the icon with rounded corners, falling back to the "game_icon" mipmap.
        ImageLoaderUtils.displayCorners(mContext,storeHolder.game_icon,itemModel.getGame_icon(),
                ResourceUtil.getMipapId(mContext,"game_icon"));
        // Appends "元" to the amount as given. A null amount would display as "null元".
        storeHolder.money_text.setText(itemModel.getRecharge_amount()+"元");
        // Status is a string code. "0", "1", "2" and "-1" show the submit time, and "-1" also shows
        // the rejection reason. Any other value sets nothing, so a recycled row keeps its old text
        // and colours.
        switch (itemModel.getStatus()){
            case "0":
                storeHolder.apply_status.setText("正在审核");
                // The reason box is hidden because a recycled row may have shown a rejection
                // before.
                storeHolder.deal_content_text.setVisibility(View.GONE);
                storeHolder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"milu_orange")));
                // add_time is a string of seconds. Long.decode parses it and the result is
                // multiplied by 1000 for milliseconds, e.g. "1500000000" becomes 1500000000000. A
                // null or non-numeric value throws.
                storeHolder.time_content.setText("提交时间："+ TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;
            case "1":
                storeHolder.apply_status.setText("发放中");
                storeHolder.deal_content_text.setVisibility(View.GONE);
                storeHolder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"milu_color_ff5")));
                storeHolder.time_content.setText("提交时间："+ TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;
            case "2":
                storeHolder.apply_status.setText("已完成");
                storeHolder.deal_content_text.setVisibility(View.GONE);
                storeHolder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"milu_darkgrey")));
                storeHolder.time_content.setText("提交时间："+ TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;
            case "-1":
                storeHolder.apply_status.setText("驳回");
                storeHolder.deal_content_text.setVisibility(View.VISIBLE);
                // The reason is joined straight onto the label with no separator.
                storeHolder.deal_content_text.setText("驳回原因"+itemModel.getHandle_remark());
                storeHolder.apply_status.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext,"red")));
                storeHolder.time_content.setText("提交时间："+ TimeUtil.formatData(TimeUtil.dateFormat, Long.decode(itemModel.getAdd_time()) * 1000));
                break;
        }
        // The details label and the row area run identical code. Both pass empty strings for all
        // three key/value pairs, so nothing about this row reaches the opened activity.
        storeHolder.tv_ddxq.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.FlsqAlreadyActivity",
                        "", "", "", "", "", "");
            }
        });
        storeHolder.ll_flxq.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                FileUtil.intentOtherAppWithBundle(mContext, "com.gznb.game.ui.main.activity.FlsqAlreadyActivity",
                        "", "", "", "", "", "");
            }
        });

        return view;
    }

    class Holder {
        private TextView tv_ddxq,game_name,apply_status,time_content,money_text,deal_content_text;
        private LinearLayout ll_flxq;
        private ImageView game_icon;

        /**
         * IDs are resolved by name at runtime, so each string must match an id in the "item_sqmx"
         * layout. If one does not, findViewById returns null and binding fails.
         */
        void initView(View view) {
            game_name = (TextView) view.findViewById(ResourceUtil.getId(mContext, "game_name"));
            apply_status = (TextView) view.findViewById(ResourceUtil.getId(mContext, "apply_status"));
            time_content = (TextView) view.findViewById(ResourceUtil.getId(mContext, "time_content"));
            money_text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money_text"));
            deal_content_text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "deal_content_text"));
            game_icon = (ImageView) view.findViewById(ResourceUtil.getId(mContext, "game_icon"));
            tv_ddxq = (TextView) view.findViewById(ResourceUtil.getId(mContext, "tv_ddxq"));
            ll_flxq = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_flxq"));
        }
    }
}
