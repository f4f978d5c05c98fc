/*
 * Logs the member in by password, by mobile and verify code, or by picking one of several accounts
 * tied to one mobile, then hands off to ChooseTrumpetActivity. Clicks check the input and call
 * LoginPresenter, which answers through the LoginContract.View methods. loginSuccess and
 * loginSuccessByTick both end in loggedIn, while loginSuccessMoreUser keeps the ticket and the
 * users so that a tap in lv_accounts can call loginByTick. The screen registers on EventBus in
 * initView and unregisters in onDestroy; in between, a "zhucechenggong" event logs in a newly
 * registered account.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.adapter.SelectLoginAccountNumberAdapter;
import com.dradevel.sdk.milusdk.adapter.UserNameListAdapter;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.UserNameListInfo;
import com.dradevel.sdk.milusdk.bean.VerifyCodeInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.LoginContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.LoginPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The login screen: username and password, or mobile and verify code; the accounts remembered in
 * t_person are offered below the username.
 */
public class LoginViewActivity extends BaseActivity<LoginPresenter> implements LoginContract.View, View.OnClickListener {
    EditText et_username, et_password, et_mobile, et_code;
    TextView tv_history, tv_get_code, bt_login, bt_code_login, tv_quick_register, tv_phone_register;
    ListView lv_history, lv_accounts;
    private UserNameListAdapter userNameListAdapter;
    private SelectLoginAccountNumberAdapter accountAdapter;
    /**
     * Opened in initView; every t_person read, update, insert and delete on this screen goes
     * through it.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Set by loginSuccessMoreUser and sent with loginByTick when an account is tapped.
     */
    private String ticket;
    /**
     * Starts empty, so lv_accounts has nothing to tap until the several-accounts reply arrives.
     */
    private List<LoginInfo.UsersBean> users = new ArrayList<>();

    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_login_view"));
    }

    @Override
    public void initView() {
        // The database must be open before loadHistory and the history item handlers use it.
        mDatabase = new DBHelper(this).getWritableDatabase();
        et_username = (EditText) findViewById(ResourceUtil.getId(this, "et_username"));
        et_password = (EditText) findViewById(ResourceUtil.getId(this, "et_password"));
        et_mobile = (EditText) findViewById(ResourceUtil.getId(this, "et_mobile"));
        et_code = (EditText) findViewById(ResourceUtil.getId(this, "et_code"));
        tv_history = (TextView) findViewById(ResourceUtil.getId(this, "tv_history"));
        tv_get_code = (TextView) findViewById(ResourceUtil.getId(this, "tv_get_code"));
        bt_login = (TextView) findViewById(ResourceUtil.getId(this, "bt_login"));
        bt_code_login = (TextView) findViewById(ResourceUtil.getId(this, "bt_code_login"));
        tv_quick_register = (TextView) findViewById(ResourceUtil.getId(this, "tv_quick_register"));
        tv_phone_register = (TextView) findViewById(ResourceUtil.getId(this, "tv_phone_register"));
        lv_history = (ListView) findViewById(ResourceUtil.getId(this, "lv_history"));
        lv_accounts = (ListView) findViewById(ResourceUtil.getId(this, "lv_accounts"));
        tv_history.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        bt_code_login.setOnClickListener(this);
        tv_quick_register.setOnClickListener(this);
        tv_phone_register.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the string
        // events in between.
        EventBus.getDefault().register(this);

        userNameListAdapter = new UserNameListAdapter(this);
        userNameListAdapter.setOnItemClickListener(new UserNameListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String userName, String passWord, int postion) {
                // The delete matches by username, so every row with that name goes, while the
                // adapter drops only the position shown.
                mDatabase.delete("t_person", "username = ?", new String[]{userName});
                userNameListAdapter.removeItem(postion);
            }
        });
        userNameListAdapter.setOnItemClickListeners(new UserNameListAdapter.OnItemClickListeners() {
            @Override
            public void onItemClick(String userName, String password) {
                // Picking a remembered account fills both fields and hides the list, but does not
                // log in.
                et_username.setText(userName);
                et_password.setText(password);
                lv_history.setVisibility(View.GONE);
            }
        });
        lv_history.setAdapter(userNameListAdapter);
        // Runs after the adapter is attached, so the loaded rows show at once.
        loadHistory();

        accountAdapter = new SelectLoginAccountNumberAdapter(this);
        lv_accounts.setAdapter(accountAdapter);
        lv_accounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes users, the same list given to accountAdapter, and the
                // ticket is the one from the several-accounts reply.
                mPresenter.loginByTick(users.get(position).getUser_id(), ticket);
            }
        });
    }

    /**
     * The remembered accounts, the latest first; the first one fills the fields.
     */
    private void loadHistory() {
        List<UserNameListInfo> list = new ArrayList<>();
        // Newest first, by the time stamp that loggedIn writes on each login.
        Cursor cursor = mDatabase.query("t_person", new String[]{"username", "password"}, null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            list.add(new UserNameListInfo(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        userNameListAdapter.clearData();
        userNameListAdapter.addData(list);
        // An empty table leaves the fields as they are.
        if (!list.isEmpty()) {
            et_username.setText(list.get(0).getUserName());
            et_password.setText(list.get(0).getPassWord());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == bt_login.getId()) {
            // Both fields are trimmed before the checks, so text of spaces alone counts as empty.
            String userName = et_username.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.login(userName, password, "");
            }
        } else if (v.getId() == tv_get_code.getId()) {
            String mobile = et_mobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
            } else {
                // The countdown does not start here; it starts only when the presenter calls
                // getVerifyCode().
                mPresenter.getVerifyCode(mobile);
            }
        } else if (v.getId() == bt_code_login.getId()) {
            String mobile = et_mobile.getText().toString().trim();
            String code = et_code.getText().toString().trim();
            // A single toast covers either field being empty.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.loginByCode(mobile, code);
            }
        } else if (v.getId() == tv_quick_register.getId()) {
            UserNameActivity.startAction(this);
        } else if (v.getId() == tv_phone_register.getId()) {
            RegisterActivity.startAction(this, true);
        } else if (v.getId() == tv_history.getId()) {
            // Toggles the remembered-account list between shown and hidden.
            lv_history.setVisibility(lv_history.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void loginSuccess(LoginInfo loginInfo) {
        // The password is read from the field when the reply arrives, so an edit made while the
        // request was running is the one that gets remembered.
        loggedIn(loginInfo, et_password.getText().toString().trim());
    }

    @Override
    public void loginSuccessByTick(LoginInfo loginInfo) {
        // A ticket login has no password, so the account is remembered with an empty one.
        loggedIn(loginInfo, "");
    }

    @Override
    public void loginFail(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getVerifyCodeSuccess(VerifyCodeInfo verifyCodeInfo) {
        Toast.makeText(mContext, "验证码已发送至" + verifyCodeInfo.getMobile(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The code is on its way: the button waits a minute before it can ask again.
     */
    @Override
    public void getVerifyCode() {
        // Disabled first so that repeated taps cannot ask for more codes during the wait.
        tv_get_code.setEnabled(false);
        // Sixty seconds in all with a tick each second, so the label shows the remaining whole
        // seconds, starting near 60, until onFinish re-enables the button and restores its text.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void loginSuccessMoreUser(LoginInfo loginInfo) {
        ticket = loginInfo.getTicket();
        // Both are kept for the lv_accounts tap handler, which sends the tapped account's user_id
        // with this ticket.
        users = loginInfo.getUsers();
        accountAdapter.clearData();
        accountAdapter.addData(users);
        // The account list shows only after the several-accounts reply has arrived.
        lv_accounts.setVisibility(View.VISIBLE);
    }

    /**
     * A registration screen has saved a new account: it is logged in like a password login.
     */
    public void onEventMainThread(String event) {
        // Other strings posted on EventBus reach this method too, so only this exact event acts.
        if ("zhucechenggong".equals(event)) {
            // Reads the key that DataUtil.saveLogin writes, which the registration screen must
            // have filled with the new name.
            String userName = SPUtils.getSharedStringData(mContext, "sp_key_string_username");
            Cursor cursor = mDatabase.query("t_person", new String[]{"password"}, "username = ?", new String[]{userName}, null, null, null);
            et_username.setText(userName);
            // When no row matches, the password is empty and is still sent to login.
            et_password.setText(cursor.moveToFirst() ? cursor.getString(0) : "");
            cursor.close();
            // This sends the field's text untrimmed, unlike the button login.
            mPresenter.login(userName, et_password.getText().toString(), "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the login, remembers the account in t_person and goes on to the alt accounts.
     */
    private void loggedIn(LoginInfo loginInfo, String password) {
        // The login is saved before the account is remembered, so the next screens can already
        // read the token.
        DataUtil.saveLogin(mContext, loginInfo);
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("time", System.currentTimeMillis() + "");
        // Updates first and inserts only when no row has this username. For example, a returning
        // user's row gets a new time and password, while a first login adds one row.
        if (mDatabase.update("t_person", values, "username = ?", new String[]{loginInfo.getUsername()}) == 0) {
            values.put("username", loginInfo.getUsername());
            mDatabase.insert("t_person", null, values);
        }
        // The screen closes after the hand-off, so back does not return to the login.
        ChooseTrumpetActivity.startAction(mContext);
        finish();
    }
}
