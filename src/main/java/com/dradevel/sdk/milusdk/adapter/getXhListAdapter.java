/*
 * Lists entries by their alias, with a single action label that applies to every row. The boolean
 * mode set through addData or addDatas switches every row between an orange "enter game" label
 * with the "you" view shown and a dark grey "edit" label with it hidden. addDatas switches the
 * mode and redraws without touching the data.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class getXhListAdapter extends BaseAdapter {
    private Context context;

    /**
     * The mode shared by all rows. true means enter mode and false means edit mode, and it
     * defaults to false until addData or addDatas sets it.
     */
    private   boolean type ;
    private List<getXhList.xhlist> mDatas                 = new ArrayList<>();
    public getXhListAdapter(Context context) {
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

    public int getCount() {
        return mDatas.size();
    }

    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    /**
     * Sets the mode before appending, so the redraw uses the new mode for old and new rows alike.
     */
    public void addData(List<getXhList.xhlist> modelList,boolean flag) {
        type =flag;
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }
    /**
     * Only flips the mode and redraws, for example to switch between entering and editing without
     * reloading the list.
     */
    public void addDatas(boolean flag) {
        type =flag;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        if (convertView == null) {
            viewHolder = new Holder();
            // Inflates once per new row view and reuses the cached Holder from the tag afterwards.
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_xhlist"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }

        // mDatas is set when the adapter is created and never reassigned, so this check always
        // passes and every row is bound.
        if(mDatas!=null||mDatas.size()>0){
        getXhList.xhlist item = mDatas.get(position);


        viewHolder.tv_xhName.setText(item.getAlias());
        if (type) {
            viewHolder.tv_yxOrbj.setText("进入游戏");
            viewHolder.tv_yxOrbj.setTextColor(mContext.getResources()
                    .getColor(ResourceUtil.getColorId(context, "milu_orange")));
            // VISIBLE versus INVISIBLE keeps the "you" view's space in both modes, so the row
            // layout does not shift when the mode changes.
            viewHolder.you.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_yxOrbj.setText("修改");
            viewHolder.tv_yxOrbj.setTextColor(mContext.getResources()
                    .getColor(ResourceUtil.getColorId(context, "milu_darkgrey")));
            viewHolder.you.setVisibility(View.INVISIBLE);
        }}
        return convertView;
    }

    class Holder {
        private TextView tv_xhName,tv_yxOrbj,you;
        void initView(View convertView) {
            tv_xhName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_xhName"));
            tv_yxOrbj = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_yxOrbj"));
            you = (TextView) convertView.findViewById(ResourceUtil.getId(context, "you"));
        }
    }
}
