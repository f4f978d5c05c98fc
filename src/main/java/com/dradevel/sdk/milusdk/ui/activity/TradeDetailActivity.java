/*
 * Posts a "trade" request with the id that startAction placed in the intent and maps the reply
 * onto DealLisInfo.DealList. Five text views are then filled by resource name through the text
 * helper. On failure the server's message is toasted and the views keep their layout text. The
 * listing time arrives as seconds in a string and is converted to milliseconds before formatting.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;
import com.google.gson.JsonElement;

/**
 * A trade's detail: the game, the title, the price, when it was listed and what it holds.
 */
public class TradeDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_img;

    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, TradeDetailActivity.class);
        intent.putExtra("tradeId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_trade_detail"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        back_img.setOnClickListener(this);
        DataRequestUtil.getInstance(this).post("trade", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (!ok) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply data is mapped onto a single list-entry type; getGame must return
                // non-null for the title line to be set.
                DealLisInfo.DealList trade = DataRequestUtil.getInstance(mContext).bean(data, DealLisInfo.DealList.class);
                text("tv_titles", trade.getGame().getName());
                text("tv_libaoCenter", trade.getTitle());
                text("tv_jiage", "￥ " + trade.getPrice());
                // Long.decode parses the seconds string, also taking a 0x or # hex prefix and
                // treating a leading 0 as octal; times 1000 gives milliseconds, so "1000" becomes
                // 1000000 ms.
                text("tv_libaoTime", "上架时间：" + TimeUtil.formatData(TimeUtil.dateFormatYMDHMS, Long.decode(trade.getTime()) * 1000));
                text("tv_content", trade.getContent());
            }
        }, "trade_id", getIntent().getStringExtra("tradeId"));
    }

    /**
     * Looks the view up by resource name on each call, so every id passed in must exist in
     * activity_trade_detail or findViewById returns null.
     */
    private void text(String id, String text) {
        ((TextView) findViewById(ResourceUtil.getId(this, id))).setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        }
    }
}
