package com.dradevel.sdk.milusdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.example.Device;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quicksdk.apiadapter.milu1802.UserAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the device with the backend stand-in; the SDK's singletons start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Device device;

    @Before
    public void startApp() throws Exception {
        MaiySDKManager manager = MaiySDKManager.getInstance(null);
        // The old manager's timer task is cancelled first, since clearing the instance field alone
        // would leave it running into the next test.
        if (manager != null && ReflectionHelpers.getField(manager, "task") != null) {
            ((TimerTask) ReflectionHelpers.getField(manager, "task")).cancel();
        }
        // Clearing these static fields makes the next getInstance build a fresh manager and event
        // bus, so no subscriber from an earlier test survives.
        ReflectionHelpers.setStaticField(MaiySDKManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The channel adapter's login flag and user info also outlive a test; without this reset a
        // test could start already logged in.
        UserAdapter.isLogin = false;
        ReflectionHelpers.setField(UserAdapter.getInstance(), "userInfo", null);
        device = new Device(start());
    }

    protected Intent start() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    @After
    public void stopBackend() {
        device.close();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with a dump of the current screen if the device gives up waiting.
        assertTrue("timed out on " + device.screen(), device.waitUntil(condition));
    }

    protected void waitForTop(Class<? extends Activity> type) throws InterruptedException {
        waitFor(() -> type.isInstance(device.top()));
    }

    protected void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /**
     * A null key counts every request on the path. With a key, value must not be null, because
     * value.equals is called.
     */
    protected int requests(String path, String key, String value) {
        int count = 0;
        for (Map<String, String> request : device.backend.requests) {
            if (path.equals(request.get("path")) && (key == null || value.equals(request.get(key)))) {
                count++;
            }
        }
        return count;
    }

    /** Answers the top screen's last permission request as a user who grants it. */
    protected void grantAsked() {
        ShadowActivity.PermissionsRequest asked = shadowOf(device.top()).getLastRequestedPermission();
        // The grant is made before the result is delivered, so a permission check in the handler
        // sees it granted.
        shadowOf(device.app).grantPermissions(asked.requestedPermissions);
        device.top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        device.settle();
    }

    /** Adds copies of the backend list's first row, each with an id of its own. */
    protected void addCopies(String list, int count) {
        for (int i = 0; i < count; i++) {
            // Every copy comes from row 0 and gets its own id, extra0 to extra22 for 23 copies.
            JsonObject row = device.backend.list(list).get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", "extra" + i);
            device.backend.list(list).add(row);
        }
    }

    /** Swipes the list from its top to its end, as a user asking for more rows does. */
    protected void swipeToEnd() {
        // Going back to the top first means that each call makes a full swipe, even when the list
        // already sits at its end.
        device.find("refreshLayout", 1).scrollTo(0, 0);
        device.scroll("refreshLayout");
    }

    /**
     * Swipes the list to its end while the backend's list is gone, so that asking for page 2 fails,
     * then gives the list back and swipes again until the rows are loaded.
     */
    protected void failLoadMore(String list, String path, BooleanSupplier loaded) throws InterruptedException {
        // The private store is changed under the backend's own lock, so no request sees the list
        // half removed.
        JsonObject store = ReflectionHelpers.getField(device.backend, "store");
        JsonElement rows;
        synchronized (device.backend) {
            rows = store.remove(list);
        }
        // Page-2 requests are counted beforehand, so the wait ends only once a new page-2 request
        // has been made and failed.
        int asked = requests(path, "page", "2");
        waitFor(() -> {
            swipeToEnd();
            return requests(path, "page", "2") > asked;
        });
        synchronized (device.backend) {
            store.add(list, rows);
        }
        // Keeps swiping until the caller's condition holds, which shows the failed page was asked
        // for again and loaded.
        waitFor(() -> {
            swipeToEnd();
            return loaded.getAsBoolean();
        });
    }

    /** Logs in (no remind dialog), opens the personal center by the float ball and taps the entry. */
    protected void openFromCenter(String entry, Class<?> screen) throws InterruptedException {
        // Turning the remind flag off keeps the login from putting a dialog over the float ball.
        device.backend.account("milu001").getAsJsonObject("offline").addProperty("isRemindOffline", 0);
        login();
        // Opening the personal center takes two taps on the ball.
        device.tap("floating_ball");
        device.tap("floating_ball");
        waitForTop(com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity.class);
        device.tap(entry);
        waitFor(() -> screen.isInstance(device.top()));
    }

    protected void login() throws InterruptedException {
        login("denglu");
    }

    /** Logs the demo account in from the given button and picks its first alt account. */
    protected void login(String button) throws InterruptedException {
        // The login counts as done once the screen it started from is back on top.
        Class<?> start = device.top().getClass();
        device.tap(button);
        waitFor(() -> device.top().getClass().getSimpleName().equals("LoginViewActivity"));
        device.type("et_username", "milu001");
        device.type("et_password", "123456");
        device.tap("bt_login");
        // A stack of more than one means the alt picker sits over the start screen, and the list
        // must have rows before item 0 can be picked.
        waitFor(() -> device.top() instanceof ChooseTrumpetActivity && device.stack.size() > 1
                && ((android.widget.ListView) device.find("lv_xh", 1)).getCount() > 0);
        device.item("lv_xh", 0);
        waitFor(() -> start.isInstance(device.top()));
    }
}
