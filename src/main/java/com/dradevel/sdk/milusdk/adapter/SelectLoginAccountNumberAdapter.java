/*
 * Backs a list of login accounts. It keeps LoginInfo.UsersBean entries in its own list, and each
 * row shows only the username, drawn into a recycled view. Rows come in through addData and leave
 * through removeItem or clearData. Each of these calls notifyDataSetChanged so the list redraws.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectLoginAccountNumberAdapter extends BaseAdapter {
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only this list feeds getCount, getItem and getView, so rows appear only once addData has
     * been called.
     */
    private List<LoginInfo.UsersBean> mDatas = new ArrayList<>();

    public SelectLoginAccountNumberAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void removeItem(int position) {
        // The superclass removal runs first, then this list's. The position must be valid for
        // mDatas, or remove throws IndexOutOfBoundsException.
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

    /**
     * The id is just the position, so the ids of later rows shift down by one after a removal.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends in order and keeps duplicates. A null list makes addAll throw NullPointerException.
     */
    public void addData(List<LoginInfo.UsersBean> modelList) {
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        // Inflates and looks up the child views once per new row view, then caches the Holder in
        // the tag so recycled views skip findViewById.
        if (convertView == null) {
            viewHolder = new Holder();
            // The layout is resolved by name at runtime through ResourceUtil rather than through a
            // generated R id.
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_open_service"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        LoginInfo.UsersBean item = mDatas.get(position);
        viewHolder.tv_server_name.setText(item.getUsername());
        return convertView;
    }

    class Holder {
        private TextView tv_server_name;
        private RelativeLayout rl_goActDel;

        void initView(View convertView) {
            tv_server_name = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_server_name"));
            rl_goActDel =  (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "rl_goActDel"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String data, String pwd, boolean isFastLogin, String userName, String openId);
    }
}
