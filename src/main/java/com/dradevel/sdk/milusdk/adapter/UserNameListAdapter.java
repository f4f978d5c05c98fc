/*
 * Shows saved username and password pairs as rows, with the first row's name in orange and the
 * rest in black. Each row reports taps through two listener interfaces: a tap on the tv_quxiao
 * view sends name, password and position to OnItemClickListener, and a tap on the whole row sends
 * name and password to OnItemClickListeners. Both listeners must be set before any row is tapped,
 * because the handlers call them without a null check.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.UserNameListInfo;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNameListAdapter extends BaseAdapter {
    private Context                     context;
    private OnItemClickListener      mOnItemClickListener   = null;
    private OnItemClickListeners       mOnItemClickListeners     = null;
    /**
     * Holds the rows in display order, and only this list drives getCount, getItem and getView.
     */
    private List<UserNameListInfo> mDatas                 = new ArrayList<>();
    private int                         pos;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public void setOnItemClickListeners(OnItemClickListeners onItemClickListeners) {
        this.mOnItemClickListeners = onItemClickListeners;
    }
    public UserNameListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        // The position must exist in mDatas, or remove throws IndexOutOfBoundsException. The
        // redraw afterwards rebinds every row, so the positions captured by the click handlers are
        // refreshed.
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
     * Appends without removing duplicates and redraws. A null list throws NullPointerException.
     */
    public void addData(List<UserNameListInfo> modelList) {
        mDatas.addAll(modelList);
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewHolder = null;
        // Inflates once per new row view and caches the found views in the tag for reuse.
        if (convertView == null) {
            viewHolder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_usname_list_adapter"), null);
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        final UserNameListInfo item = mDatas.get(position);
        // Both branches set a color, because a recycled view still carries the color of the row it
        // showed before. Without the else, an old first row could stay orange.
        if(position==0){
            viewHolder.tv_userName.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"milu_orange")));
        }else {
            viewHolder.tv_userName.setTextColor(context.getResources().getColor(ResourceUtil.getColorId(context,"milu_black")));
        }
        viewHolder.tv_userName.setText(item.getUserName());
        // The password is put into a visible text field as given.
        viewHolder.tv_passWord.setText(item.getPassWord());
        // Each bind attaches a fresh listener that captures this row's item and position,
        // replacing the listener left over from the view's previous row.
        viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The position passed here is the one captured at bind time, for example 2 for the
                // third row.
                mOnItemClickListener.onItemClick(item.getUserName(),item.getPassWord(),position);
            }
        });
        viewHolder.rl_xhitem.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mOnItemClickListeners.onItemClick(item.getUserName(),item.getPassWord());
            }
        });
        return convertView;
    }

    class Holder {
        private TextView tv_userName, tv_quxiao,tv_passWord;
        private RelativeLayout rl_xhitem;
        void initView(View convertView) {
            tv_userName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_userName"));
            tv_quxiao = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_quxiao"));
            tv_passWord = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_passWord"));
            rl_xhitem =  (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "rl_xhitem"));
        }
    }

    /**
     * Gets the username, password and row position when the tv_quxiao view is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(String userName,String passWord,int position);
    }
    /**
     * Gets the username and password when the whole row is tapped.
     */
    public interface OnItemClickListeners {
        void onItemClick(String userName,String password);
    }


}
