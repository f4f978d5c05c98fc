/*
 * Drives the registration paths from the login screen: quick registration with a suggested milu
 * name, its refusals, the terms page, and registration by mobile and code. Each successful path
 * ends in enterGameAs, which checks that the new account was logged in and reached the alt
 * chooser. The backend gives each new account exactly one alt, so the chooser must list one row.
 */
package com.dradevel.sdk.milusdk;

import android.Manifest;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewsActivity;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.RegisterActivity;
import com.dradevel.sdk.milusdk.ui.activity.UserNameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends SdkTestBase {

    private String text(String id) {
        return ((TextView) device.find(id, 1)).getText().toString();
    }

    private void openLoginScreen() throws Exception {
        device.tap("denglu");
        waitForTop(LoginViewActivity.class);
    }

    /**
     * Waits for the alt chooser to list the new account's one alt. It then checks the stored
     * username and that the local t_person table holds exactly one row for it.
     */
    private void enterGameAs(String userName) throws Exception {
        waitFor(() -> device.top() instanceof ChooseTrumpetActivity && ((ListView) device.find("lv_xh", 1)).getCount() == 1);
        assertEquals(userName, DataUtil.getUserName(device.app));
        assertEquals(1, DatabaseUtils.queryNumEntries(new DBHelper(device.app).getReadableDatabase(), "t_person", "username = ?", new String[]{userName}));
    }

    @Test
    public void quickRegistrationSavesThePictureAndLogsIn() throws Exception {
        openLoginScreen();
        device.tap("tv_quick_register");
        // The screen fills in a name from randUsername: milu followed by six digits, never a name
        // already taken.
        waitFor(() -> device.top() instanceof UserNameActivity && text("phone").startsWith("milu"));
        String first = text("phone");
        // Asking for another name makes a second randUsername request, and the wait also needs the
        // shown name to change.
        device.tap("tv_sj");
        waitFor(() -> requests("randUsername", null, null) == 2 && !text("phone").equals(first));
        String name = text("phone");
        device.type("ed_mima", "abc123");
        // With the storage permission denied, registering must ask for it. grantAsked answers yes,
        // so the picture can be saved.
        shadowOf(device.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.tap("zhuce");
        grantAsked();
        waitForToast("注册成功，您的账号密码已保存至相册");
        enterGameAs(name);
        // Exactly one picture must be saved, with a name starting with milu_.
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertTrue(saved != null && saved.length == 1 && saved[0].startsWith("milu_"));
    }

    @Test
    public void quickRegistrationRefusals() throws Exception {
        openLoginScreen();
        device.tap("tv_quick_register");
        waitFor(() -> device.top() instanceof UserNameActivity && text("phone").startsWith("milu"));
        // An empty password is refused when the tap returns, so the toast is checked without a
        // wait.
        device.tap("zhuce");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        device.type("ed_mima", "abc123");
        // Unchecking the terms box blocks registration, and the second tap on the box checks it
        // again.
        device.tap("cb_server");
        device.tap("zhuce");
        assertEquals("请阅读服务条款", ShadowToast.getTextOfLatestToast());
        device.tap("cb_server");
        // milu001 already exists, so the backend refuses the name and the registration screen
        // stays open.
        device.type("phone", "milu001");
        device.tap("zhuce");
        waitForToast("该账号已被注册");
        assertTrue(device.top() instanceof UserNameActivity);
    }

    @Test
    public void termsOpenTheContractPage() throws Exception {
        openLoginScreen();
        device.tap("tv_quick_register");
        waitForTop(UserNameActivity.class);
        device.tap("tv_server");
        waitForTop(AdWebViewsActivity.class);
        assertEquals("服务条款", text("tv_titles"));
        // The backend puts its own base address in front of contractUrl. The web view must have
        // loaded exactly the URL found in the general settings.
        assertEquals(DataUtil.getGeneral(device.app).getContractUrl(), shadowOf((WebView) device.find("webview", 1)).getLastLoadedUrl());
    }

    @Test
    public void phoneRegistrationNeedsTheCodeThenLogsIn() throws Exception {
        openLoginScreen();
        device.tap("tv_phone_register");
        waitForTop(RegisterActivity.class);
        device.type("et_mobile", "13900000009");
        device.type("et_password", "abc123");
        device.tap("tv_get_code");
        waitFor(() -> device.backend.getVerifyCode("13900000009") != null);
        // The wrong code fails. On a registration by mobile that sends a code, the backend removes
        // the stored code whether or not it matched, so a new code has to be requested.
        device.type("et_code", "000000");
        device.tap("bt_register");
        waitForToast("验证码错误");
        device.tap("tv_get_code");
        waitFor(() -> device.backend.getVerifyCode("13900000009") != null);
        device.type("et_code", device.backend.getVerifyCode("13900000009"));
        // With the right code the account is created under its mobile number as the username.
        device.tap("bt_register");
        enterGameAs("13900000009");
    }
}
