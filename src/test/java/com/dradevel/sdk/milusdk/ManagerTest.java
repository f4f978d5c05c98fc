/*
 * Checks the SDK's entry points from the demo MainActivity: start-up, password and mobile-code
 * login, the float ball, user info, pay status, role reports, payment and the offline heartbeat.
 * Each test taps demo buttons, then waits on toasts, dialogs, the top activity or the backend's
 * request log. Checks that need no server reply are asserted at once. Tests that change an
 * account's offline settings do so before login, because the login reply carries a copy of those
 * settings. Changes made after login reach the app only through heartbeat replies, which read the
 * live account.
 */
package com.dradevel.sdk.milusdk;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.Manager.MaiyAppService;
import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.MainActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ManagerTest extends SdkTestBase {

    /**
     * Returns the text of the title view in the latest dialog, with the view id looked up by name
     * in the app's resources. Returns null when no dialog was made or the latest one is no longer
     * showing.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(device.app.getResources().getIdentifier("tv_titles", "id", device.app.getPackageName()))).getText().toString() : null;
    }

    @Test
    public void startSetsUpTheSdk() {
        // Start-up alone must show the login button text and no toast, start MaiyAppService and
        // register the manager on the default EventBus.
        assertEquals("登陆", ((TextView) device.find("denglu", 1)).getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(MaiyAppService.class.getName(), shadowOf(device.app).getNextStartedService().getComponent().getClassName());
        assertTrue(EventBus.getDefault().isRegistered(MaiySDKManager.getInstance(null)));
    }

    @Test
    public void loginPicksAnAltAndShowsTheFloatBall() throws Exception {
        login();
        assertTrue(DataUtil.isLogin(device.app));
        assertTrue(device.find("floating_ball", 1).isShown());
        // The login stores exactly one local row for the account in t_person.
        assertEquals(1, DatabaseUtils.queryNumEntries(new DBHelper(device.app).getReadableDatabase(), "t_person", "username = ?", new String[]{"milu001"}));
        device.tap("floating_ball");
        View ball = device.find("floating_ball", 1);
        // A drag 30 px to the right (down at 10,10, up at 40,12) must not count as a tap, so the
        // top screen stays MainActivity.
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 40, 12, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 12, 0));
        device.settle();
        assertTrue(device.top() instanceof MainActivity);
        // A plain tap on the ball then opens the personal center.
        device.tap("floating_ball");
        waitForTop(PersonalCenterActivity.class);
        assertEquals("milu001", ((TextView) device.find("tv_userName", 1)).getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreen() throws Exception {
        device.tap("denglu");
        waitForTop(LoginViewActivity.class);
        device.type("et_username", "milu001");
        device.type("et_password", "nope");
        device.tap("bt_login");
        // The backend rejects the password with this message, and the login screen shows it as a
        // toast.
        waitForToast("用户名或密码错误");
        assertTrue(device.top() instanceof LoginViewActivity);
        assertFalse(DataUtil.isLogin(device.app));
    }

    @Test
    public void mobileLoginOffersTheAccountsOfTheMobile() throws Exception {
        device.tap("denglu");
        waitForTop(LoginViewActivity.class);
        // No code has been sent yet, so the backend holds none for this mobile and 000000 fails.
        // Codes it sends run from 100000 to 999999 anyway.
        device.type("et_code", "000000");
        device.type("et_mobile", "13800000002");
        device.tap("bt_code_login");
        waitForToast("验证码错误");
        device.tap("tv_get_code");
        // Reads the code the backend stored when the app asked for one.
        waitFor(() -> device.backend.getVerifyCode("13800000002") != null);
        device.type("et_code", device.backend.getVerifyCode("13800000002"));
        device.tap("bt_code_login");
        // Two seeded accounts share this mobile. The backend therefore replies with a ticket and
        // both users instead of logging in, and the app lists them.
        waitFor(() -> ((ListView) device.find("lv_accounts", 1)).getCount() == 2);
        // Picking the second entry logs in with the ticket as milu003, whose single alt is then
        // offered.
        device.item("lv_accounts", 1);
        waitFor(() -> device.top() instanceof ChooseTrumpetActivity && ((ListView) device.find("lv_xh", 1)).getCount() == 1);
        assertEquals("milu003", DataUtil.getUserName(device.app));
    }

    @Test
    public void userInfoNeedsLoginThenShowsTheAccountsData() throws Exception {
        device.tap("tv_getuserInfo");
        // Without a login the error toast is already shown when the tap returns, so it is checked
        // without a wait.
        assertEquals("错误码：1001     错误信息：请先登录", ShadowToast.getTextOfLatestToast());
        login();
        device.tap("tv_getuserInfo");
        // The backend answers with the account's userInfo, and the app shows each field as its own
        // toast.
        waitForToast("是否成年 isAdult==true");
        assertTrue(ShadowToast.showedToast("年龄 age==20"));
        assertTrue(ShadowToast.showedToast("是否实名认证 isAuthenticated==true"));
    }

    @Test
    public void payStatusNeedsLoginThenIsUnpaid() throws Exception {
        device.tap("tv_payStstus");
        assertEquals("错误码：1001     错误信息：请先登录", ShadowToast.getTextOfLatestToast());
        login();
        device.tap("tv_payStstus");
        // Status 0: the backend reports an order as paid only after markPaid, which this test
        // never calls.
        waitForToast("0: 未支付, 1: 支付成功 payStstus ：0");
    }

    @Test
    public void roleReportNeedsLoginThenShowsTheServersMessage() throws Exception {
        device.tap("shangbao");
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        login();
        device.tap("shangbao");
        // The success text is the message of the backend's report reply.
        waitForToast("角色信息上报成功");
        // The second report button sends the same role name, so the wait needs two report requests
        // carrying it.
        device.tap("shangbaos");
        waitFor(() -> requests("report", "role_name", "小书童") == 2);
    }

    @Test
    public void payOpensTheOrderAndClosingReportsIt() throws Exception {
        login();
        device.tap("zhifu");
        // The productname check ties the order request to this tap on the pay button.
        waitFor(() -> device.top() instanceof PayWebActivity && requests("order", "productname", "魔神") == 1);
        // The attach extra of the pay screen is the order number that getPayStatus is later asked
        // about.
        String attach = device.top().getIntent().getStringExtra("attach");
        device.tap("back_img");
        waitForToast("充值页面已关闭");
        // -1 is neither status the backend sends (0 or 1), so the wait passes only once the
        // callback has stored its answer.
        AtomicInteger status = new AtomicInteger(-1);
        MaiySDKManager.getInstance(null).getPayStatus(device.top(), attach, new PayStatusListener() {
            @Override
            public void getPayStatusSuccess(int payStstus) {
                status.set(payStstus);
            }

            @Override
            public void getPayStatusError(PayStatusErrorMsg payStatusErrorMsg) {
            }
        });
        waitFor(() -> status.get() == 0);
    }

    @Test
    public void loginRemindsAndStartsTheHeartbeat() throws Exception {
        // Changed before login because the login reply carries a copy of the offline settings.
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("uploadActiveTime", 1);
        login();
        // With isRemindOffline left as seeded, the remind dialog shows right after login.
        assertEquals("您今日已游戏较长时间，请注意休息", dialogText());
        // At least two heartbeats (bt=1) show that the reporting repeats.
        waitFor(() -> requests("reportBehavior", "bt", "1") >= 2);
    }

    @Test
    public void anImmediateOfflineReplyShowsTheExitDialog() throws Exception {
        // isRemindOffline 0 suppresses the remind dialog, so no dialog is showing after login.
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("isRemindOffline", 0);
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("offlineTips", "您已被强制下线");
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("uploadActiveTime", 1);
        login();
        assertEquals(null, dialogText());
        // Set after login on the live account. The next heartbeat reply carries isOfflineNow 1,
        // and the app shows offlineTips in its exit dialog.
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("isOfflineNow", 1);
        waitFor(() -> "您已被强制下线".equals(dialogText()));
    }

    @Test
    public void backOnceWarnsAndDestroyRecycles() throws Exception {
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("isRemindOffline", 0);
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("uploadActiveTime", 1);
        login();
        // A single back press only warns and does not leave.
        device.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(device.app).clearStartedServices();
        // Drives the first activity of the stack through pause, stop and destroy.
        device.stack.get(0).pause().stop().destroy();
        // Destroying logs out, stops MaiyAppService and sends one behavior report with bt=0.
        assertFalse(DataUtil.isLogin(device.app));
        assertEquals(MaiyAppService.class.getName(), shadowOf(device.app).getNextStoppedService().getComponent().getClassName());
        waitFor(() -> requests("reportBehavior", "bt", "0") == 1);
        // Heartbeats are counted after 1.5 s and again 2.5 s later. Equal counts mean no heartbeat
        // was sent after the destroy.
        device.waitSeconds(1.5);
        int beats = requests("reportBehavior", "bt", "1");
        device.waitSeconds(2.5);
        assertEquals(beats, requests("reportBehavior", "bt", "1"));
    }

    @Test
    public void speedGameReachesTheGameHelper() {
        MaiySDKManager.getInstance(null).SpeedGame();
        // Passes when a log line 加载成功 was written under the tag asdasd.
        assertTrue(ShadowLog.getLogsForTag("asdasd").stream().anyMatch(log -> log.msg.equals("加载成功")));
    }
}
