/*
 * Runs a quick account registration screen that pre-fills a random username from DataRequestUtil,
 * lets the user type a password, toggle its visibility and tick a terms checkbox. Tapping zhuce
 * first makes sure WRITE_EXTERNAL_STORAGE is granted, asking for it if needed. Only then does
 * register() validate the input and hand it to RegisterPresenter. On the registerSuccess callback
 * it saves an image of the ll_jietu1 panel, which by then shows the submitted username and
 * password, to the gallery. It also records the account in the t_person table of the SQLite
 * database opened in initView, stores the username in shared preferences, posts an EventBus event
 * and finishes. initView must run before registerSuccess, since that is where mDatabase is opened.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.contract.RegisterContract;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.presenter.RegisterPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DeviceUtil;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import de.greenrobot.event.EventBus;

public class UserNameActivity extends BaseActivity<RegisterPresenter> implements View.OnClickListener, RegisterContract.View {
    LinearLayout backImg, llServer;
    TextView tvTitles, tvServer, tv_sj, phone1, ed_mima1, tvPhoneRegis, tv_appname;
    RelativeLayout titleLayout;
    EditText phone, edMima;
    CheckBox cbServer;
    Button zhuce;
    LinearLayout ll_jietu1;//用来保存的图
    RelativeLayout rlEye;
    ImageView ivEye, iv_logo;
    /**
     * Holds "1" while cbServer is checked and "0" otherwise; checkInput refuses to register unless
     * it is "1".
     */
    private String yuedu;
    /**
     * phonenumber and password are captured in register() and read again in registerSuccess, so
     * the stored row and shared preference match what was actually submitted.
     */
    private String phonenumber;
    private String password;
    private static Context appContext;

    /**
     * The CLEAR_TOP and NEW_TASK flags let this start from a non-Activity context such as the
     * application context.
     */
    public static void startAction(Context mContext) {
        appContext = mContext.getApplicationContext();
        Intent intent = new Intent(mContext, UserNameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private SQLiteDatabase mDatabase;
    private DBHelper mHelper;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        SetStatusBarColor(Color.parseColor("#FFFFFF"));
        setContentView(ResourceUtil.getLayoutId(this, "activity_user_name"));
    }

    @Override
    public void initView() {
        mHelper = new DBHelper(this);
        // A single writable database is opened here and kept for the activity's lifetime;
        // updateData and registerSuccess both write through it.
        mDatabase = mHelper.getWritableDatabase();
        backImg = (LinearLayout) findViewById(ResourceUtil.getId(this, "back_img"));
        llServer = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_server"));
        tvTitles = (TextView) findViewById(ResourceUtil.getId(this, "tv_titles"));
        tvServer = (TextView) findViewById(ResourceUtil.getId(this, "tv_server"));
        tv_sj = (TextView) findViewById(ResourceUtil.getId(this, "tv_sj"));
        phone1 = (TextView) findViewById(ResourceUtil.getId(this, "phone1"));
        ed_mima1 = (TextView) findViewById(ResourceUtil.getId(this, "ed_mima1"));
        tvPhoneRegis = (TextView) findViewById(ResourceUtil.getId(this, "tv_phone_regis"));
        tv_appname = (TextView) findViewById(ResourceUtil.getId(this, "tv_appname"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "title_layout"));
        phone = (EditText) findViewById(ResourceUtil.getId(this, "phone"));
        edMima = (EditText) findViewById(ResourceUtil.getId(this, "ed_mima"));
        cbServer = (CheckBox) findViewById(ResourceUtil.getId(this, "cb_server"));
        zhuce = (Button) findViewById(ResourceUtil.getId(this, "zhuce"));
        ll_jietu1 = (LinearLayout) findViewById(ResourceUtil.getId(this, "ll_jietu1"));
        rlEye = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_eye"));
        ivEye = (ImageView) findViewById(ResourceUtil.getId(this, "iv_eye"));
        iv_logo = (ImageView) findViewById(ResourceUtil.getId(this, "iv_logo"));
        backImg.setOnClickListener(this);
        llServer.setOnClickListener(this);
        tvTitles.setOnClickListener(this);
        tvServer.setOnClickListener(this);
        tvPhoneRegis.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        phone.setOnClickListener(this);
        edMima.setOnClickListener(this);
        cbServer.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        tv_sj.setOnClickListener(this);
        rlEye.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
        // yuedu starts as "1", so the terms check in checkInput passes until the checkbox is
        // actually unchecked and the listener below changes it.
        yuedu = "1";
        ImageLoaderUtils.displayCornersno(mContext, iv_logo, DataUtil.getGeneral(mContext).getLogo());
        cbServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yuedu = "1";
                    // Both branches persist the new checked state under "sp_key_register_server";
                    // they differ only in the yuedu value they set.
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                } else {
                    yuedu = "0";
                    SPUtils.setSharedBooleanData(mContext, "sp_key_register_server", isChecked);
                }
            }
        });
        // The callback leaves the field untouched when the result is null or has an empty
        // username; otherwise it fills the field and moves the cursor to the end.
        DataRequestUtil.getInstance(mContext).getRandUsername(new MemberInfoCallBack() {
            @Override
            public void getCallBack(MemberInfo memberInfo) {
                if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUsername())) {
                    phone.setText(memberInfo.getUsername());
                    phone.setSelection(memberInfo.getUsername().length());
                }
            }
        });
        tv_appname.setText("下载并打开“" + DataUtil.getGeneral(mContext).getAppName() + "”App，可获得更多游戏福利噢");
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing view ids; cbServer and llServer fall into empty
        // branches because checkbox changes are handled by the OnCheckedChangeListener set in
        // initView.
        if (v.getId() == backImg.getId()) {
            finish();
        } else if (v.getId() == rlEye.getId()) {
            // Only the exact TEXT|PASSWORD combination is treated as masked and switched to plain
            // text with the "see" icon; any other input type is switched to masked with the
            // "notsee" icon.
            if (edMima.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                ivEye.setBackgroundResource(ResourceUtil.getMipapId(this, "see"));
                edMima.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                ivEye.setBackgroundResource(ResourceUtil.getMipapId(this, "notsee"));
                edMima.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the cursor back at the end of the password after the input type changes.
            edMima.setSelection(edMima.getText().toString().length());
        } else if (v.getId() == cbServer.getId()) {
        } else if (v.getId() == tvServer.getId()) {
            AdWebViewsActivity.startAction(mContext, DataUtil.getGeneral(mContext).getContractUrl(), "服务条款");
        } else if (v.getId() == llServer.getId()) {
        } else if (v.getId() == zhuce.getId()) {
            // register() runs at once only if the permission is already granted; otherwise a
            // request with code 100 is made and registration continues in
            // onRequestPermissionsResult.
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                //没有写sd卡的权利   去申请
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                Log.d("milu", "requestMyPermissions: 有写SD权限");
                register();

            }
        } else if (v.getId() == tvPhoneRegis.getId()) {
            // Switches to RegisterActivity, passing true, and closes this screen.
            RegisterActivity.startAction(mContext, true);
            finish();
        } else if (v.getId() == tv_sj.getId()) {
            // Fetches a new random username exactly as initView does.
            DataRequestUtil.getInstance(mContext).getRandUsername(new MemberInfoCallBack() {
                @Override
                public void getCallBack(MemberInfo memberInfo) {
                    if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getUsername())) {
                        phone.setText(memberInfo.getUsername());
                        phone.setSelection(memberInfo.getUsername().length());
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Registration resumes only for request code 100 with the first result granted; a denial
        // or an empty result array does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            register();
        }
    }

    private void register() {
        // Both values are trimmed, so a password of only spaces becomes "" and is rejected by
        // checkInput.
        phonenumber = phone.getText().toString().trim();
        password = edMima.getText().toString().trim();
        if (checkInput(phonenumber, password, yuedu)) {
            // The values are mirrored into the TextViews inside ll_jietu1 before the request, so
            // the image captured in registerSuccess shows them.
            phone1.setText(phonenumber);
            ed_mima1.setText(password);
            // Arguments go in as the literal "1", the password, the username and an empty string;
            // the outcome comes back through registerSuccess or registerFail.
            mPresenter.register("1", password, phonenumber, "");
        }

    }

    /*更新数据*/
    private void updateData(String time, String password, String userName) {
        // Sets time and password on every t_person row whose username equals userName, so
        // duplicate rows are all updated.
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("password", password);
        mDatabase.update("t_person", values, "username = ?", new String[]{userName});
    }


    /**
     * Checks run in order (username, password, yuedu) and only the first failure shows a toast;
     * for example, username "abc" with password "" gives the new-password prompt and returns
     * false.
     */
    private boolean checkInput(String phoneNo, String ed_mima_str, String yuedu) {
        boolean flag = false;
        if (TextUtils.isEmpty(phoneNo)) {
            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if ("".equals(ed_mima_str) || TextUtils.isEmpty(ed_mima_str)) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!"1".equals(yuedu)) {
            Toast.makeText(mContext, "请阅读服务条款", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void getVerifyCode() {

    }

    @Override
    public void getVerifyCodeSuccess() {

    }

    @Override
    public void registerSuccess() {
        // Logs the "QuickRegistrationSuccess" event before the user-facing work.
        DataRequestUtil.getInstance(mContext).getEvent("QuickRegistrationSuccess");
        Toast.makeText(mContext, "注册成功，您的账号密码已保存至相册", Toast.LENGTH_SHORT).show();
        // Renders ll_jietu1, which holds the username and password set in register(), to a bitmap
        // and saves it to the gallery.
        DeviceUtil.saveImageToGallery(this,DeviceUtil.getCacheBitmapFromView(mContext,ll_jietu1));
        ContentValues values = new ContentValues();
        values.put("username", phonenumber);
        values.put("password", password);
        values.put("number", 3);
        //插入后返回改行所在位置的行号(即主键值)
        mDatabase.insert("t_person", null, values);
        // Runs after the insert, so the newly inserted row also gets its time set, as a string of
        // epoch milliseconds.
        updateData(System.currentTimeMillis() + "", password, phonenumber);
        SPUtils.setSharedStringData(mContext, "sp_key_string_username", phonenumber);
        // Broadcasts the plain string "zhucechenggong" to EventBus subscribers, then closes the
        // screen.
        EventBus.getDefault().post("zhucechenggong");
        finish();
    }

    @Override
    public void registerFail() {

    }

    @Override
    public void forgetPwdCode() {

    }

    @Override
    public void forgetPwdSuccess() {

    }

}
