/*
 * Demo host screen that drives MaiySDKManager from buttons: login, payment, role-data reporting
 * with and without a listener, user-info lookup and payment-status query, with each result shown
 * in a toast or log line. initView opens a writable database through DBHelper and sets up the SDK
 * manager. Both resources are released in onDestroy. dispatchKeyEvent turns the back key into a
 * press-twice-within-two-seconds exit, which recycles the SDK and ends the process directly.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.PaymentCallbackInfo;
import com.dradevel.sdk.milusdk.interfaces.PaymentErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReporteErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.ClearableEditText;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * shangbao reports role data with a result listener; shangbaos sends the same values with no
     * callback.
     */
    TextView shangbao, shangbaos, tv_getuserInfo, tv_payStstus;
    TextView denglu;
    /**
     * Obtained in initView right after MaiySDKManager.init; every click branch, onDestroy and the
     * back-key exit use it.
     */
    MaiySDKManager miluSDKManager;
    TextView zhifu;
    View view;
    /**
     * Time of the last prompting back press in milliseconds; starting at 0 makes the first press
     * always prompt, since the current time minus 0 exceeds 2000.
     */
    private long firstTime = 0;

    /**
     * Kept in a field so onDestroy can close it.
     */
    private DBHelper mHelper;

    /**
     * Writable handle used by deleteData to clear t_person.
     */
    private SQLiteDatabase mDatabase;
    TextView tv_baocun;

    ClearableEditText ctv_qdh;


    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "activity_main"));

    }

    @Override
    public void initView() {
        // Opened on the UI thread as soon as the view is set up.
        mHelper = new DBHelper(this);
        // 获取可写数据库
        mDatabase = mHelper.getWritableDatabase();
        denglu = (TextView) findViewById(ResourceUtil.getId(this, "denglu"));
        zhifu = (TextView) findViewById(ResourceUtil.getId(this, "zhifu"));
        shangbao = (TextView) findViewById(ResourceUtil.getId(this, "shangbao"));
        shangbaos = (TextView) findViewById(ResourceUtil.getId(this, "shangbaos"));
        tv_getuserInfo = (TextView) findViewById(ResourceUtil.getId(this, "tv_getuserInfo"));
        tv_payStstus = (TextView) findViewById(ResourceUtil.getId(this, "tv_payStstus"));


        tv_baocun = (TextView) findViewById(ResourceUtil.getId(this, "tv_baocun"));
        ctv_qdh = (ClearableEditText) findViewById(ResourceUtil.getId(this, "ctv_qdh"));

        denglu.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        zhifu.setOnClickListener(this);
        shangbao.setOnClickListener(this);
        shangbaos.setOnClickListener(this);
        tv_getuserInfo.setOnClickListener(this);
        tv_payStstus.setOnClickListener(this);
        // init is called before getInstance; both receive this activity as context.
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == denglu.getId()) { //登陆
            // On success the floating view is attached to this activity and the callback's
            // username, login time and sign are logged.
            miluSDKManager.showLogin(this, new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallback) {
                    miluSDKManager.showFloatView(MainActivity.this);
                    Log.e("xxxxx", "登陆成功进入游戏回传参数: altUsername===" + logincallback.altUsername + "     logintime====" + logincallback.logintime + "     sign" + logincallback.sign);
                }


                @Override
                public void loginError(LoginErrorMsg errorMsg) {
                }
            });
        } else if (v.getId() == zhifu.getId()) {
            // The payment uses fixed demo values plus TimeUtil.getCurrentDay as the last string;
            // success, error and close each end in a long toast.
            miluSDKManager.showPay(this, "roleid", "1", "1", "魔神", "金币", TimeUtil.getCurrentDay(), new OnPaymentListener() {
                @Override
                public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                    Toast.makeText(MainActivity.this.getApplication(), "充值金额数：" + callbackInfo.money + " 消息提示：" + callbackInfo.msg, Toast.LENGTH_LONG).show();
                }

                @Override
                public void paymentError(PaymentErrorMsg errorMsg) {
                    Toast.makeText(MainActivity.this.getApplication(), "充值失败：code:" + errorMsg.code + "  ErrorMsg:" + errorMsg.msg + "  预充值的金额：" + errorMsg.money, Toast.LENGTH_LONG).show();

                }

                @Override
                public void paymentClose() {
                    Toast.makeText(MainActivity.this.getApplication(), "充值页面已关闭", Toast.LENGTH_LONG).show();


                }


            });
        } else if (v.getId() == shangbao.getId()) {
            // Reports the same five role values as the shangbaos branch, but success and error
            // messages come back as toasts.
            miluSDKManager.setRoleDates("9527", "小书童", "999", "1区", "华府", new OnReportedDataListener() {
                @Override
                public void reporteSuccess(ReportedDataCallback reportedDataCallback) {
                    Toast.makeText(MainActivity.this.getApplication(), reportedDataCallback.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void reporteError(ReporteErrorMsg reporteErrorMsg) {
                    Toast.makeText(MainActivity.this.getApplication(), reporteErrorMsg.message, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v.getId() == tv_getuserInfo.getId()) {
            miluSDKManager.getUserinfo(this, new OnUserInfoListener() {
                @Override
                public void getUserinfoSuccess(List<ObjectBean> objectBean) {
                    // Only the four keys matched below produce a toast and any other key is
                    // skipped; a null key would throw a NullPointerException, because a Java
                    // switch on a null String throws.
                    for (int i = 0; i < objectBean.size(); i++) {
                        ObjectBean object = objectBean.get(i);
                        String key = object.getKey();
                        switch (key) {
                            case "isOversea":
                                Toast.makeText(MainActivity.this, "是否是中国内地 isOversea==" + object.getValue(), Toast.LENGTH_SHORT).show();
                                break;
                            case "isAuth":
                                Toast.makeText(MainActivity.this, "是否实名认证 isAuthenticated==" + object.getValue(), Toast.LENGTH_SHORT).show();
                                break;
                            case "age":
                                Toast.makeText(MainActivity.this, "年龄 age==" + object.getValue(), Toast.LENGTH_SHORT).show();
                                break;
                            case "isAdult":
                                Toast.makeText(MainActivity.this, "是否成年 isAdult==" + object.getValue(), Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }
                }

                @Override
                public void getUserInfoError(UserInfoErrorMsg userInfoErrorMsg) {
                    Toast.makeText(MainActivity.this.getApplication(), "错误码：" + userInfoErrorMsg.code + "     错误信息：" + userInfoErrorMsg.msg, Toast.LENGTH_SHORT).show();

                }
            });
        } else if (v.getId() == shangbaos.getId()) {
            miluSDKManager.setRoleDate("9527", "小书童", "999", "1区", "华府");
        } else if (v.getId() == tv_payStstus.getId()) {
            // Queries the status of one fixed identifier and shows the integer status, or the
            // error code and message, in a toast.
            miluSDKManager.getPayStatus(this, "AS_H6VZA2H2TGGEUUQOG", new PayStatusListener() {
                @Override
                public void getPayStatusSuccess(int payStstus) {
                    Toast.makeText(MainActivity.this.getApplication(), "0: 未支付, 1: 支付成功 payStstus ：" + payStstus, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void getPayStatusError(PayStatusErrorMsg payStatusErrorMsg) {
                    Toast.makeText(MainActivity.this.getApplication(), "错误码：" + payStatusErrorMsg.code + "     错误信息：" + payStatusErrorMsg.msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // The superclass is torn down first, then the SDK is recycled and the helper closed, which
        // also releases mDatabase.
        super.onDestroy();
        Log.e("asdasdasdas", "onDestroy");
        miluSDKManager.recycle();
        mHelper.close();
    }

    private void deleteData() {
        // A null where clause deletes every row of t_person; the returned row count is ignored.
        mDatabase.delete("t_person", null, null);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // Only the first ACTION_DOWN of back counts, so holding the key (repeat count above 0) is
        // never read as a second press; every other event goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: the first press at t=10000 with firstTime 0 gives 10000 > 2000, so a prompt
            // shows and firstTime becomes 10000. A press at 11500 gives 1500, so the app exits. A
            // press at 12500 instead gives 2500 and prompts again.
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                // recycle is called here too because System.exit ends the process right after
                // finish, before the asynchronous onDestroy would run; mHelper is not closed on
                // this path.
                miluSDKManager.recycle();
                finish();
                System.exit(0);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }

        // For a back press handled above, handled stays false rather than reporting the event as
        // consumed.
        return handled;
    }


}
