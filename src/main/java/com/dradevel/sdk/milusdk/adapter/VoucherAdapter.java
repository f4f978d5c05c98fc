/*
 * Renders voucher cards and lets the user claim them. Each row's amount is rounded to a whole
 * number, and its background and VIP label follow voucher_type. The validity text comes from the
 * start and end times in seconds, and the usage condition comes from use_type and meet_amount. A
 * list-wide mode set by addData decides whether cards offer a claim button. A claim tap calls
 * DataRequestUtil.receiveVoucher, and its callback passes the row position to OnItemClickListener.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter {
    private OnItemClickListener mOnItemClickListener = null;
    private List<VouchersInfo.ListBean> modelList = new ArrayList<>();
    /**
     * The mode shared by every row, set only by addData. A value of 1 shows rows as claimable, and
     * any other value shows them as already claimed. The last addData call wins for the whole
     * list.
     */
    private int types;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public VoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public void removeItem(int position) {
        super.removeItem(position);
        modelList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        super.clearData();
        modelList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rows and overwrites the mode for all rows, including those added earlier.
     */
    public void addData(List<VouchersInfo.ListBean> monomerModels, int type) {
        modelList.addAll(monomerModels);
        types = type;
        notifyDataSetChanged();

    }

    /**
     * Replaces the contents. clearData empties the list first and redraws, then the new rows are
     * appended. The mode stays as the last addData set it.
     */
    public void addAllData(List<VouchersInfo.ListBean> monomerModels) {
        clearData();
        modelList.addAll(monomerModels);
        notifyDataSetChanged();
    }

    public int getCount() {
        return modelList.size();
    }

    public Object getItem(int position) {
        return modelList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * View.setBackground, used below, exists only from API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder vHolder = null;
        if (convertView == null) {
            vHolder = new Holder();
            convertView = layoutInflater.inflate(ResourceUtil.getLayoutId(mContext, "item_voucher"), null);
            vHolder.initView(convertView);
            convertView.setTag(vHolder);

        } else {
            vHolder = (Holder) convertView.getTag();
        }
        final VouchersInfo.ListBean itemModel = modelList.get(position);
        // Colors are reset on every bind, because a recycled card keeps the styling of its
        // previous row.
        vHolder.tv_game_name.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_18")));
        vHolder.tv_time.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_99")));
        vHolder.tv_gametype.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_99")));
        vHolder.tv_text.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_ea")));
        vHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_shiyongs")));
        // The amount is parsed as a float and rounded to the nearest integer, so "49.5" gives 50
        // and "20.00" gives 20. A non-numeric amount throws NumberFormatException.
        vHolder.tv_jine.setText(Math.round(Float.parseFloat(itemModel.getAmount())) + "");
        vHolder.tv_game_name.setText(itemModel.getName());
        String startime = itemModel.getStart_time();
        String endtime = itemModel.getEnd_time();
        // Only voucher_type "1" gets the plain background and a hidden, emptied VIP label. Any
        // other value, null included, gets the VIP background and shows vip_level_desc.
        if ("1".equals(itemModel.getVoucher_type())) {
            vHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_shiyongs")));
            vHolder.tv_vipLevel.setVisibility(View.GONE);
            vHolder.tv_vipLevel.setText("");
        } else {
            vHolder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_wlq_vip_bg")));
            vHolder.tv_vipLevel.setVisibility(View.VISIBLE);
            vHolder.tv_vipLevel.setText(itemModel.getVip_level_desc());
        }
        // In claimable mode the button reads "claim now", in the ea color for ordinary vouchers
        // and the 8F5A0C color for VIP ones. Otherwise it reads "claimed" in grey.
        if (types == 1) {
            vHolder.tv_qushiyong.setText("立即领取");
            vHolder.ll_lingqu.setClickable(true);
            if ("1".equals(itemModel.getVoucher_type())) {
                vHolder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_ea")));
            } else {
                vHolder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_8F5A0C")));
            }
        } else {
            vHolder.tv_qushiyong.setText("已领取");
            vHolder.ll_lingqu.setClickable(false);
            vHolder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_99")));
        }

        //显示开始时间和关闭时间  判断字段是0或者不是0

        if (!"0".equals(startime) && "0".equals(endtime)) {
            // The four checks cover every zero or non-zero combination of start and end, so
            // exactly one sets the text and a recycled row never keeps stale text. "0" means no
            // bound. Other values are seconds, multiplied by 1000 into milliseconds, so "86400"
            // becomes 86400000. A null time passes the non-"0" test and makes Long.decode throw.
            vHolder.tv_time.setText("使用起始时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startime) * 1000));
        }
        if ("0".equals(startime) && !"0".equals(endtime)) {
            vHolder.tv_time.setText("使用截止时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endtime) * 1000));
        }
        if (!"0".equals(startime) && !"0".equals(endtime)) {
            vHolder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startime) * 1000) +
                    "至" + TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endtime) * 1000));
        }
        if ("0".equals(startime) && "0".equals(endtime)) {
            vHolder.tv_time.setText("不限制使用时间");
        }


        //使用类型
        if ("direct".equals(itemModel.getUse_type())) {
            // Direct vouchers apply only to the tier equal to the voucher's own rounded amount, as
            // computed for tv_jine.
            vHolder.tv_manjj.setText("仅限" + Math.round(Float.parseFloat(itemModel.getAmount())) + "元档可用");
        } else {

            //使用条件
            if (itemModel.getMeet_amount().equals("0") || itemModel.getMeet_amount().equals("0.0") || itemModel.getMeet_amount().equals("0.00")) {
                // Only the spellings "0", "0.0" and "0.00" count as no minimum. "0.000" would fall
                // through to the "spend at least" text, and a null meet_amount throws
                // NullPointerException.
                vHolder.tv_manjj.setText("任意金额");
            } else {
                // If formatting fails, the amount is shown as it came.
                try {
                    vHolder.tv_manjj.setText("满" + StringUtil.getSingleDouble1(itemModel.getMeet_amount()) + "元可用");
                } catch (Exception e) {
                    e.printStackTrace();
                    vHolder.tv_manjj.setText("满" + itemModel.getMeet_amount() + "元可用");
                }

            }

        }

        //代金券使用游戏限制


        if (!TextUtils.isEmpty(itemModel.getGame_id())) {
            // A non-empty game_id limits the voucher to the named game. Otherwise the game_type
            // text is shown in the same sentence.
            vHolder.tv_gametype.setText("仅限《" + itemModel.getGame_name() + "》充值使用");
        } else {
            vHolder.tv_gametype.setText("仅限《" + itemModel.getGame_type() + "》充值使用");
        }


        //提示
        vHolder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint text and the ll_shuoming area both open the same detail dialog for this
                // voucher.
                DialogUtil.showUpdateAppView(mContext, itemModel);
            }
        });
        vHolder.ll_shuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showUpdateAppView(mContext, itemModel);
            }
        });

        vHolder.ll_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler checks the mode again and only sends a claim when is_received is
                // "0", so a tap in claimed mode or on a claimed voucher does nothing. A null
                // is_received throws NullPointerException.
                if (types == 1) {
                    if (itemModel.getIs_received().equals("0")) {
                        DataRequestUtil.getInstance(mContext).receiveVoucher(itemModel.getId(), new VoucherCallBack() {
                            @Override
                            public void getCallBack(String string) {
                                // Reports the position captured when this row was bound. The
                                // listener must be set before a claim response arrives.
                                mOnItemClickListener.onItemClick(position);
                            }
                        });
                    }
                }
            }

        });
        return convertView;
    }


    class Holder {
        private TextView tv_game_name, tv_manjj, tv_time, tv_text, tv_gametype, tv_vipLevel;
        private TextView tv_jine, tv_qushiyong;
        private LinearLayout content_parent, ll_lingqu, ll_shuoming;

        void initView(View convertView) {

            tv_qushiyong = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_qushiyong"));
            tv_jine = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_jine"));
            tv_game_name = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_game_name"));
            tv_manjj = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_manjj"));
            tv_time = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_time"));
            tv_text = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_text"));
            tv_gametype = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_gametype"));
            content_parent = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "content_parent"));
            ll_lingqu = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "ll_lingqu"));
            ll_shuoming = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "ll_shuoming"));
            tv_vipLevel = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_vipLevel"));
        }
    }

    /**
     * Gets the position of the voucher whose claim request called back.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
