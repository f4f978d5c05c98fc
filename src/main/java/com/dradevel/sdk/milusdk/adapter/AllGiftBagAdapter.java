/*
 * Lists gift bags and turns each row's action button into either a claim request or a display of
 * an existing gift code that can be copied. Rows come from addData, which appends to mDatas and
 * also sets one isReceived flag for the whole list. getView reads that flag together with each
 * item's own received state to choose the button's behaviour. A successful claim and the copy
 * button both open showGiftKeyDialog, whose button copies the code, closes the dialog and posts a
 * String event on the default EventBus. The form value given at construction only decides which
 * analytics event a successful claim reports.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AllGiftBagAdapter extends BaseAdapter {
    private Context context;
    /**
     * One flag for the whole list, overwritten by every addData call. When true, every row is
     * drawn as already received, whatever the item's own flag says. Appending a batch with a
     * different value therefore also changes how earlier rows render.
     */
    private boolean isReceived;
     /**
      * Compared with "1" after a successful claim: "1" logs the external event and any other value
      * logs the internal one. A null form would throw a NullPointerException at that comparison.
      */
     String form = "";

    private List<GiftBagListInfo.giftbaglist> mDatas = new ArrayList<>();

    public AllGiftBagAdapter(Context context, String form) {
        super(context);
        this.context = context;
        this.form =  form;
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
        // The id is just the position, so ids shift whenever an earlier row is removed.
        return i;
    }

    /**
     * Appends rather than replaces, so repeated page loads accumulate rows. Call clearData first
     * to start a fresh list.
     */
    public void addData(List<GiftBagListInfo.giftbaglist> modelList,boolean isReceived) {
        mDatas.addAll(modelList);
        this.isReceived = isReceived;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled through a Holder kept in the view tag. A reused row still carries the
        // previous item's visibility, text and listeners, so every branch below must set all of
        // them.
        Holder viewHolder;
        if (view == null) {
            viewHolder = new Holder();
            view = layoutInflater.inflate(ResourceUtil.getLayoutId(context, "item_allgift_adapter"), null);
            viewHolder.initView(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (Holder) view.getTag();
        }
        final GiftBagListInfo.giftbaglist item = mDatas.get(i);
        // An empty VIP description hides the label, so a recycled row does not keep showing a
        // stale level.
        if (StringUtil.isEmpty(item.getVip_level_desc())) {
            viewHolder.tv_vipLevel.setVisibility(View.GONE);
        } else {
            viewHolder.tv_vipLevel.setText(item.getVip_level_desc());
            viewHolder.tv_vipLevel.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_libaoTime.setText(item.getContent());
        // The code area starts hidden, and only the received branches below show it again.
        viewHolder.ll_code.setVisibility(View.GONE);
        viewHolder.tv_libaoName.setText(item.getName());
        // There are three outcomes. List flag false and item unclaimed gives a claim button. List
        // flag false and item claimed shows the stored code with a copy button. List flag true
        // always shows the code and copy button.
        if (!isReceived) {
            if (!item.isReceived()) {
                viewHolder.tv_type.setText("领取");
                viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Claims by item id. The callback treats a null MemberInfo as failure and
                        // does nothing, so the row keeps its claim label.
                        DataRequestUtil.getInstance(context).getReceiveGift(context, item.getId(), new ActivitysCallBack() {
                            @Override
                            public void getCallBack(MemberInfo memberInfo) {
                                if (memberInfo != null) {
                                    if (form.equals("1")) {
                                        DataRequestUtil.getInstance(mContext).getEvent("ClickGiftBagOfExternal");
                                    } else {
                                        DataRequestUtil.getInstance(mContext).getEvent("ClickGiftBagOfInternal");
                                    }

                                    // Shows the key returned by the claim, because this row's item
                                    // has no stored key until the data is reloaded.
                                    showGiftKeyDialog(memberInfo.getGiftKey());
                                }
                            }
                        });
                    }
                });
            } else {
                viewHolder.ll_code.setVisibility(View.VISIBLE);
                viewHolder.tv_libaoCenter.setText(item.getGiftKey());
                viewHolder.tv_type.setText("复制");
                viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showGiftKeyDialog(item.getGiftKey());
                    }
                });
            }
        } else {
            viewHolder.ll_code.setVisibility(View.VISIBLE);
            viewHolder.tv_libaoCenter.setText(item.getGiftKey());
            viewHolder.tv_type.setText("复制");
            viewHolder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showGiftKeyDialog(item.getGiftKey());
                }
            });
        }
        viewHolder.ll_libao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row body opens the web page with the item's id, content, game name
                // and its own received flag. getGame() must be non-null here.
                AdWebViewActivity.startAction(mContext, item.getId(), item.getContent(), item.getGame().getName(), item.isReceived());
            }
        });

        return view;
    }

    class Holder {
        private TextView tv_type, tv_libaoName, tv_libaoCenter, tv_libaoTime, tv_vipLevel;
        private LinearLayout ll_libao, ll_code;
        private RelativeLayout rl_item;

        void initView(View view) {
            tv_type = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_type"));
            rl_item = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "rl_item"));
            tv_libaoName = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoName"));
            tv_libaoCenter = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoCenter"));
            tv_libaoTime = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_libaoTime"));
            ll_libao = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "ll_libao"));
            tv_vipLevel = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_vipLevel"));
            ll_code = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "ll_code"));
        }
    }
    //弹框复制礼包码提示
    private void showGiftKeyDialog(final String giftKey) {
        // The dialog is shown first. Its window content is then replaced with the custom layout
        // and fixed at 310 by 110 dp, converted to pixels.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog"));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_fzlbm"), null);
        Window window = alertDialog.getWindow();
        window.setContentView(view);
        // Not cancelable, so Back and outside taps do nothing. btnCancel is the only way to close
        // it, and it always copies.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setLayout(DisplayUtil.dip2px(mContext, 310), DisplayUtil.dip2px(mContext, 110));
        TextView btnCancel = (TextView) view.findViewById(ResourceUtil.getId(context, "btnCancel"));
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_titles"));
        tv_titles.setText("礼包码：" + giftKey);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the key, dismisses, then posts the adapter's name as a plain String event
                // so String subscribers on the default bus learn that a code was copied.
                StringUtil.copyContent(mContext, giftKey);
                alertDialog.dismiss();
                EventBus.getDefault().post("AllGiftBagAdapter");
            }
        });
    }
}
