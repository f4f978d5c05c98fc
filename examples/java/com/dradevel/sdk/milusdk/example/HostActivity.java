/*
 * Builds a vertical screen with one button per adapter call (login, pay, function 105 with a
 * callback, logout, exit) and a result view below them. It then registers QuickSDK notifiers that
 * report every outcome through print. The order in onCreate matters: the result view exists before
 * any notifier can fire, and the notifiers are set before ActivityAdapter sees onApplicationInit
 * and onCreate and before SdkAdapter.init runs. Each lifecycle override calls super first and then
 * forwards to the matching ActivityAdapter method, as onActivityResult does too.
 */
package com.dradevel.sdk.milusdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.milu1802.ActivityAdapter;
import com.quicksdk.apiadapter.milu1802.ExtendAdapter;
import com.quicksdk.apiadapter.milu1802.PayAdapter;
import com.quicksdk.apiadapter.milu1802.SdkAdapter;
import com.quicksdk.apiadapter.milu1802.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.json.JSONObject;

/**
 * Plays the host aggregation SDK's part for the channel adapter: fills the notifiers, passes the
 * lifecycle on, and has a button for each call. Every result is printed and shown in host_result.
 */
public class HostActivity extends Activity {
    /**
     * print replaces its text each time, so this view shows only the latest result.
     */
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        result = new TextView(this);
        // Ids are looked up by name, which is how Device.find and tap locate these views.
        // getIdentifier returns 0 when no id resource has that name.
        result.setId(id("host_result"));
        button(layout, "host_login", "登录", v -> UserAdapter.getInstance().login(this));
        // Each tap builds a fresh order whose id is "CP" followed by the current milliseconds, so
        // taps in different milliseconds get distinct ids. The amount "6" and the role "9527", "1"
        // are fixed.
        button(layout, "host_pay", "支付", v -> PayAdapter.getInstance().pay(this,
                new OrderInfo("CP" + System.currentTimeMillis(), "6", "60元宝", "60元宝"), new GameRoleInfo("9527", "1")));
        // 105 is passed as the function code. The callback prints either the JSON it gets or the
        // failure message.
        button(layout, "host_real_name", "实名信息(105)", v -> ExtendAdapter.getInstance().callFunctionWithParamsCallBack(this, 105, new BaseCallBack() {
            @Override
            public void onSuccess(JSONObject json) {
                print("105 success: " + json);
            }

            @Override
            public void onFailed(String message) {
                print("105 failed: " + message);
            }
        }));
        button(layout, "host_logout", "登出", v -> UserAdapter.getInstance().logout(this));
        button(layout, "host_exit", "退出", v -> SdkAdapter.getInstance().exit(this));
        // Added after the buttons, so the result line sits below them.
        layout.addView(result);
        setContentView(layout);

        // The setters are chained on the returned object. The logout notifier always prints
        // success, and the pay notifier's only line reads as a failure with the order id.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                print("init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("init failed: " + message);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                print("exit success");
            }

            @Override
            public void onFailed(String message, String trace) {
                print("exit failed: " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                print("login success: " + userInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                print("login failed: " + message);
            }
        }).setLogoutNotifier(() -> print("logout success"))
                .setPayNotifier((cpOrderID, message, trace) -> print("pay failed: " + cpOrderID + " [" + message + "]"));

        // Application init is forwarded before the activity's onCreate, the order in which an
        // application and then its first activity would see them.
        ActivityAdapter.getInstance().onApplicationInit(getApplication());
        ActivityAdapter.getInstance().onCreate(this);
        // Runs last, so every notifier above is already in place when init reports.
        SdkAdapter.getInstance().init(this);
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private void button(LinearLayout layout, String idName, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(id(idName));
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Each result goes to standard output, where the console run shows it as a "host:" line, and
     * to the result view.
     */
    private void print(String line) {
        System.out.println("host: " + line);
        result.setText(line);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityAdapter.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityAdapter.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityAdapter.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityAdapter.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityAdapter.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAdapter.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityAdapter.getInstance().onNewIntent(intent);
    }

    /**
     * Results of activities started through the adapter arrive here. Device.settle delivers them
     * with callOnActivityResult when the started activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityAdapter.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
