/*
 * Tests the channel adapters through a host activity whose host_result view shows each callback's
 * outcome: init and exit, login with its user info and float ball, logout clearing both, a closed
 * pay screen reported as a failure, the real-name query as function 105, and what destroy and a
 * fresh onCreate do.
 */
package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.example.HostActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.quicksdk.apiadapter.milu1802.ActivityAdapter;
import com.quicksdk.apiadapter.milu1802.ExtendAdapter;
import com.quicksdk.apiadapter.milu1802.UserAdapter;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChannelAdapterTest extends SdkTestBase {

    @Override
    protected Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
    }

    private String result() {
        return ((TextView) device.find("host_result", 1)).getText().toString();
    }

    private boolean ballShown() {
        // A missing ball view counts as hidden.
        try {
            return device.find("floating_ball", 1).isShown();
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    @Test
    public void initAndExitReportSuccess() {
        assertEquals("init success", result());
        device.tap("host_exit");
        assertEquals("exit success", result());
    }

    @Test
    public void loginTellsTheHostAndLogoutClearsIt() throws Exception {
        login("host_login");
        assertTrue(result().startsWith("login success"));
        // The uid is the account's altUsername.
        assertEquals("小号一", UserAdapter.getInstance().getUserInfo(device.top()).getUID());
        assertTrue(ballShown());
        device.tap("host_logout");
        assertEquals("logout success", result());
        assertNull(UserAdapter.getInstance().getUserInfo(device.top()));
        // Pausing and resuming the host must not bring the ball back once logged out.
        device.stack.get(0).pause().resume();
        assertFalse(ballShown());
    }

    @Test
    public void closingThePayScreenIsAFailureWithAnEmptyMessage() throws Exception {
        login("host_login");
        device.tap("host_pay");
        waitFor(() -> device.top() instanceof PayWebActivity && requests("order", "money", "6") == 1);
        device.tap("back_img");
        // The failure message is empty, shown as [] after the CP order id.
        assertTrue(result(), result().matches("pay failed: CP\\d+ \\[\\]"));
    }

    @Test
    public void realNameAndAgeComeFromTheAccount() throws Exception {
        device.tap("host_real_name");
        // Before login the query fails with a 请先登录 error.
        waitFor(() -> result().equals("105 failed: {\"error\":\"请先登录\"}"));
        login("host_login");
        device.tap("host_real_name");
        waitFor(() -> result().equals("105 success: {\"uid\":\"小号一\",\"age\":20,\"realName\":true,\"resumeGame\":true,\"other\":\"\"}"));
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(device.top());
        // The query copies real-name status and age into the stored user info as the strings 1 and
        // 20.
        assertEquals("1", userInfo.getRealName());
        assertEquals("20", userInfo.getAge());
        // Function 105 is supported, 106 is not.
        assertTrue(ExtendAdapter.getInstance().isFunctionSupported(105));
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(106));
        int asked = requests("userInfo", null, null);
        // Stopping the host triggers one more userInfo request.
        device.stack.get(0).pause().stop();
        waitFor(() -> requests("userInfo", null, null) == asked + 1);
    }

    @Test
    public void destroyRecyclesTheSdk() throws Exception {
        device.stack.get(0).pause().stop().destroy();
        // Destroy reports behaviour once with bt 0.
        waitFor(() -> requests("reportBehavior", "bt", "0") == 1);
        // After that, onCreate on a plain activity still lets getResId resolve host ids by name
        // and type.
        ActivityAdapter.getInstance().onCreate(Robolectric.buildActivity(Activity.class).create().get());
        assertEquals(device.app.getResources().getIdentifier("host_result", "id", device.app.getPackageName()), ActivityAdapter.getResId("host_result", "id"));
    }
}
