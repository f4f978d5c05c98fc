/*
 * Singleton bridging QuickSDK's user calls to the SDK. login opens the SDK's login screen and, on
 * success, fills a new UserInfo whose uid and user name are both altUsername and whose token is
 * sign, then sets isLogin and tells the host's login notifier. logout calls cencel on the SDK
 * manager, hides the float ball, clears both login fields and reports success. Each notifier is
 * called only when the host has set one.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.widget.HelperControl;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.UserInfo;

/**
 * 登录、登出与用户信息
 */
public class UserAdapter implements IUserAdapter {

    /**
     * Whether a member is logged in; ActivityAdapter shows the float ball on resume while it holds.
     */
    public static boolean isLogin = false;

    String tag = ActivityAdapter.tag;

    private UserInfo userInfo;

    private static class AdapterHolder {
        private static final UserAdapter INSTANCE = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");
        MaiySDKManager.getInstance(activity).showLogin(activity, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                userInfo = new UserInfo();
                userInfo.setUID(logincallBack.altUsername);
                userInfo.setUserName(logincallBack.altUsername);
                userInfo.setToken(logincallBack.sign);
                isLogin = true;
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
                }
            }

            @Override
            public void loginError(LoginErrorMsg errorMsg) {
                // A failure leaves isLogin and any earlier user info as they were; the notifier
                // gets the message and an empty second argument.
                Log.e(tag, "login failed:" + errorMsg.msg);
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onFailed(errorMsg.msg, "");
                }
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        MaiySDKManager.getInstance(activity).cencel();
        // Clearing isLogin together with hiding the ball keeps it from coming back on the next
        // resume.
        HelperControl.getInstance().hideFloat();
        isLogin = false;
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    /**
     * The logged-in member's user info, null before login.
     */
    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }
}
