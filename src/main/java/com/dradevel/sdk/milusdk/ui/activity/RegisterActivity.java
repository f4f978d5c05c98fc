/*
 * Collects mobile, verify code and password, and leaves the verify-code and register requests to
 * RegisterPresenter. The presenter answers through the RegisterContract.View methods below. The
 * code button is disabled while a code is pending, then enabled again when the code is sent or
 * registration fails. On success the mobile and password go into the local t_person table and the
 * mobile is saved as the remembered username. A string event is then posted on EventBus before the
 * screen closes.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

/**
 * Phone registration: mobile, verify code and password; the new account is then logged in as after
 * quick registration.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View, View.OnClickListener {
    /**
     * Bound in initView; onClick reads them, so it relies on initView having run first.
     */
    EditText et_mobile, et_code, et_password;
    TextView back_img, tv_get_code, bt_register;
    /**
     * Set by onClick just before the register request and read back by registerSuccess to store
     * the account, so they hold the values that were sent.
     */
    private String mobile, password;

    public static void startAction(Context context, boolean isRegister) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("isRegister", isRegister);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_register"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        et_mobile = (EditText) findViewById(ResourceUtil.getId(this, "et_mobile"));
        et_code = (EditText) findViewById(ResourceUtil.getId(this, "et_code"));
        et_password = (EditText) findViewById(ResourceUtil.getId(this, "et_password"));
        tv_get_code = (TextView) findViewById(ResourceUtil.getId(this, "tv_get_code"));
        bt_register = (TextView) findViewById(ResourceUtil.getId(this, "bt_register"));
        back_img.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        bt_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, back included, because both the code and register paths need it;
        // the back check comes first so the screen can close with an empty field.
        mobile = et_mobile.getText().toString().trim();
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == tv_get_code.getId()) {
            mPresenter.getVerifyCode(mobile);
        } else if (v.getId() == bt_register.getId()) {
            password = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
            } else {
                // Type "2" selects mobile registration in the presenter contract; the mobile
                // travels as the name argument, with the trimmed code beside it.
                mPresenter.register("2", password, mobile, et_code.getText().toString().trim());
            }
        }
    }

    @Override
    public void getVerifyCode() {
        // Disables the button so no second code request can be sent until getVerifyCodeSuccess or
        // registerFail enables it again.
        tv_get_code.setEnabled(false);
    }

    @Override
    public void getVerifyCodeSuccess() {
        tv_get_code.setEnabled(true);
        // The label switches to the retry text only once a code has been sent.
        tv_get_code.setText("重新获取");
    }

    /**
     * Remembers the new account and hands it to the login screen, as quick registration does.
     */
    @Override
    public void registerSuccess() {
        Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
        ContentValues values = new ContentValues();
        values.put("username", mobile);
        values.put("password", password);
        values.put("time", System.currentTimeMillis() + "");
        // Opens a writable database through DBHelper and appends the account with the current time
        // in milliseconds as text; a failed insert returns -1 and does not stop the steps below.
        new DBHelper(this).getWritableDatabase().insert("t_person", null, values);
        SPUtils.setSharedStringData(mContext, "sp_key_string_username", mobile);
        // Any subscriber to String events on the default bus gets this exact value, so it must
        // match the value those subscribers compare against.
        EventBus.getDefault().post("zhucechenggong");
        finish();
    }

    @Override
    public void registerFail() {
        // Only enables the code button again; the entered fields are kept so the user can retry.
        tv_get_code.setEnabled(true);
    }

    /**
     * The forgot-password callbacks belong to the shared contract; this screen does nothing on
     * them.
     */
    @Override
    public void forgetPwdCode() {
    }

    @Override
    public void forgetPwdSuccess() {
    }
}
