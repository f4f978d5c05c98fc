/*
 * Shows one gift bag's detail from the extras that startAction puts in the intent: the game's name
 * as the title, the HTML content in a web view, and a claim button that is hidden when the bag was
 * already received. Tapping claim asks DataRequestUtil to receive the gift by the bag's id. On the
 * reply the gift code is toasted, the button is hidden and "AllGiftBagAdapter" is posted on
 * EventBus, so that subscribers to that string can react.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * A gift bag's detail: its content under the game's name, and its claim while not yet received.
 */
public class AdWebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_img, tv_type;

    public static void startAction(Context context, String id, String content, String gameName, boolean isReceived) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        intent.putExtra("gameName", gameName);
        intent.putExtra("isReceived", isReceived);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_ad_webview"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        tv_type = (TextView) findViewById(ResourceUtil.getId(this, "tv_type"));
        back_img.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        // A missing extra counts as not received, so the claim button shows.
        tv_type.setVisibility(getIntent().getBooleanExtra("isReceived", false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(this, "tv_titles"))).setText(getIntent().getStringExtra("gameName"));
        ((WebView) findViewById(ResourceUtil.getId(this, "webview"))).loadData(getIntent().getStringExtra("content"), "text/html; charset=UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == tv_type.getId()) {
            // The id comes from the intent the screen opened with. The button is not disabled
            // while the request runs, so it can be tapped again before the reply.
            DataRequestUtil.getInstance(this).getReceiveGift(this, getIntent().getStringExtra("id"), new ActivitysCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    // The gift code is read from the giftKey of the MemberInfo in the reply.
                    Toast.makeText(mContext, "礼包码：" + memberInfo.getGiftKey(), Toast.LENGTH_LONG).show();
                    tv_type.setVisibility(View.GONE);
                    // Posted as a plain string, so subscribers match on this exact text.
                    EventBus.getDefault().post("AllGiftBagAdapter");
                }
            });
        }
    }
}
