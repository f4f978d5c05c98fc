/*
 * Opens a URL in a web view under a title. Both come as extras from startAction. The screen reuses
 * the gift-detail layout activity_ad_webview but binds only the back button, the title and the web
 * view.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * A page of the web, such as the terms, under a title row.
 */
public class AdWebViewsActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_img;

    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, AdWebViewsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // This is the same layout as AdWebViewActivity, whose claim button this screen leaves
        // unbound.
        setContentView(ResourceUtil.getLayoutId(this, "activity_ad_webview"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        back_img.setOnClickListener(this);
        ((TextView) findViewById(ResourceUtil.getId(this, "tv_titles"))).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(ResourceUtil.getId(this, "webview"))).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Back is the only view with a click handler here, and it closes the screen.
        if (v.getId() == back_img.getId()) {
            finish();
        }
    }
}
