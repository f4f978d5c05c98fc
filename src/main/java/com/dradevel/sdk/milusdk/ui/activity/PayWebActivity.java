/*
 * Reads the role, server, product, amount and attach extras from the starting intent and posts
 * them as an "order" request. The reply's URL is loaded into a WebView with JavaScript on. The
 * page reports back through paySuccess or payError on this activity. Each pairs the result with
 * the amount and forwards it to the static paymentListener. When the activity is destroyed,
 * paymentClose goes to that listener if one is set. The page callbacks call the listener directly,
 * so it must be assigned before this screen starts.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.JsonElement;

/**
 * The pay screen: opens an order for the game's purchase and shows its pay page, which reports
 * its result through the "milu" JavaScript interface. Closing the screen is reported too.
 */
public class PayWebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the caller assigns it before starting the screen, and it outlives the activity;
     * success, error and close all go to this one listener.
     */
    public static OnPaymentListener paymentListener;
    private TextView back_img;
    private WebView webview;
    /**
     * The amount from the intent extra "money", kept so both page callbacks can echo it back in
     * their result objects.
     */
    private String money;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_pay_web"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        webview = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
        back_img.setOnClickListener(this);
        webview.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page script under the name milu; on current Android only
        // methods marked @JavascriptInterface are callable from the page.
        webview.addJavascriptInterface(this, "milu");
        Intent intent = getIntent();
        money = intent.getStringExtra("money");
        // On success the reply data must be a JSON object with a string field "url", which the
        // WebView loads; on failure the server's message is toasted and nothing is loaded.
        DataRequestUtil.getInstance(this).post("order", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    webview.loadUrl(data.getAsJsonObject().get("url").getAsString());
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, "roleid", intent.getStringExtra("roleid"), "money", money, "serverid", intent.getStringExtra("serverid"),
                "productname", intent.getStringExtra("productname"), "productdesc", intent.getStringExtra("productdesc"),
                "attach", intent.getStringExtra("attach"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back_img.getId()) {
            finish();
        }
    }

    /**
     * Android calls bridge methods on a WebView background thread, not the main thread, so the
     * listener runs on that thread too.
     */
    @JavascriptInterface
    public void paySuccess(String msg) {
        paymentListener.paymentSuccess(new PaymentCallbackInfo(money, msg));
    }

    @JavascriptInterface
    public void payError(String code, String msg) {
        paymentListener.paymentError(new PaymentErrorMsg(code, msg, money));
    }

    /**
     * Runs however the screen closes, whether by the back control or otherwise, so paymentClose
     * follows any success or error reported earlier; the null check covers a screen started with
     * no listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paymentListener != null) {
            paymentListener.paymentClose();
        }
    }
}
