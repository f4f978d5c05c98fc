/*
 * Shows one activity's HTML content in a WebView inside a fragment. setData must be called before
 * initView, which reads the stored bean to load the page. instantiateView must also run first,
 * because the WebView is looked up inside the view it inflates. The voucher callbacks are empty,
 * so the presenter's results change nothing on this screen.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.nio.charset.StandardCharsets;

public class ActivityFragment01 extends BasesFragment<VoucherPresenter>  implements VoucherContract.View {

    private View view;


    public static ActivityFragment01 newInstance(Intent intent) {
        ActivityFragment01 fragment = new ActivityFragment01();
        return fragment;
    }
    private WebView webview;
    GetGameInfo.ActivityBean bean;
    /**
     * 初始化View的代码写在这个方法中
     */
    @Override
    protected View instantiateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(ResourceUtil.getLayoutId(getActivity(), "item_activity"), null, false);
        return view;
    }

    public void setData(GetGameInfo.ActivityBean bean) {
        this.bean = bean;
    }


    /**
     * 初始化数据的代码写在这个方法中
     */
    @Override
    protected void initView() {
        MaiySDKManager.init(getActivity());
        webview = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "webview"));
        WebSettings websettings = webview.getSettings();
        // The user agent is "Android--" followed by the brand and the model joined by "--"; for
        // example, brand B and model M give "Android--B--M".
        String webuserAgent = "Android--" + DeviceUtil.getPhoneBrand() + "--" + DeviceUtil.getPhoneModel();
        websettings.setUserAgentString(webuserAgent);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
        websettings.setJavaScriptEnabled(true);
        websettings.setBlockNetworkImage(false);
        // JavaScript is enabled and may open windows on its own through window.open.
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists from API 21; this strict check applies it from API 22 on,
        // letting the page load insecure resources alongside secure ones.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Log.e("dsfsdfdsfsdf",bean.getContent());
        // The content is loaded as inline HTML, base64-encoded so that "%" and "#" stay text, with
        // UTF-8 declared in the MIME type; a null bean fails here with an exception.
        webview.loadData(Base64.encodeToString(bean.getContent().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");



    }

    @Override
    public void getvouchersSuccess(VouchersInfo vouchersInfo) {

    }

    @Override
    public void getreceivedVouchersFail() {

    }

}
