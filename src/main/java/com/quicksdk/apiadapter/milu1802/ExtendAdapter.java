/*
 * Serves one extension function, 105, which fetches the player's verification data. All three call
 * entry points route it to getVerifiedInfo and ignore other numbers; only
 * callFunctionWithParamsCallBack supplies a callback. getVerifiedInfo asks MaiySDKManager for user
 * info asynchronously and copies the isAdult and age entries into the singleton's fields. It then
 * sends uid, age and the adult flag as JSON to the callback, stores them on UserAdapter's user
 * info and passes that object to plugin 10086. A failed query reaches the caller only as an error
 * JSON through the callback.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展功能，例如：防沉迷
 * 此类是SDK扩展功能实现的adapter类
 */
public class ExtendAdapter implements IExtendAdapter {

    private static final boolean ENABLED = true;

    /**
     * Copied from ActivityAdapter.tag when the singleton is built, so later changes to that tag
     * are not seen here.
     */
    String tag = ActivityAdapter.tag;

    private static class AdapterHolder {
        private static final ExtendAdapter INSTANCE = new ExtendAdapter();
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * 扩展方法2
     * 功能号func：体现为int，若有多个如105\106等，在方法内细分逻辑即可
     * @param activity activity
     * @param func 功能号
     */
    @Override
    public void callFunctionWithParams(Activity activity, int func, Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + func);
        if (func == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    /**
     * 扩展方法3
     * 功能号func：体现为int，若有多个如105\106等，在方法内细分逻辑即可
     * @param activity activity
     * @param func 功能号
     * @param callback 回调函数
     */
    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int func, final BaseCallBack callback, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + func);
        if (func == 105) {
            getVerifiedInfo(activity, callback);
        }
    }

    /**
     * 扩展方法1
     * 功能号func：体现为int，若有多个如105\106等，在方法内细分逻辑即可
     * @param activity activity
     * @param func 功能号
     */
    @Override
    public String callFunction(Activity activity, int func) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + func);
        if (func == 105) {
            getVerifiedInfo(activity, null);
        }
        // Always returns an empty string; the results of 105 are delivered only through side
        // effects.
        return "";
    }

    /**
     * 判断是否支持该功能号
     * @param func 功能号
     * @return boolean
     */
    @Override
    public boolean isFunctionSupported(int func) {
        //防沉迷功能
        if (func == 105) {
            return ENABLED;
        }
        return false;
    }
    /**
     * Last isAdult and age values received; they persist across queries and start as false and 0.
     */
    boolean adultChannel;
    int ageChannel;
    // for 防沉迷
    private void getVerifiedInfo(final Activity activity, final BaseCallBack callback) {
        Log.d(tag, "getVerifiedInfo");
        MaiySDKManager.getInstance(activity).getUserinfo(activity, new OnUserInfoListener() {
            @Override
            public void getUserInfoError(UserInfoErrorMsg userInfoErrorMsg) {
                Log.d(tag, "getVerifiedInfo  getUserInfoError");
                // The error payload is {"error": msg}; with a null callback it is only logged.
                JSONObject object = new JSONObject();
                try {
                    // 封装返回到游戏的参数
                    object.put("error", userInfoErrorMsg.msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e(tag, object.toString());
                if (callback != null) {
                    callback.onFailed(object.toString());
                }
            }
            @Override
            public void getUserinfoSuccess(List<ObjectBean> userinfos) {
                Log.d(tag, "getVerifiedInfo  getUserinfoSuccess");
                for (int i = 0; i < userinfos.size(); i++){
                    ObjectBean objectBean = userinfos.get(i);
                    Log.d(tag, "getVerifiedInfo getkey " + objectBean.getKey());
                    Log.d(tag, "getVerifiedInfo getValue " + objectBean.getValue());
                    // The isAdult value is cast straight to Boolean, so any other type throws
                    // ClassCastException inside the listener.
                    if (objectBean.getKey().equals("isAdult")){
                        Log.d(tag, "getVerifiedInfo " + objectBean.getValue());
                        ExtendAdapter.getInstance().setAdultChannel((Boolean) objectBean.getValue());
                    }
                    if (objectBean.getKey().equals("age")) {
                        // Converting through a string accepts numbers and numeric strings alike,
                        // e.g. 18 or "18.0" gives 18, and the int cast drops any fraction, so 17.9
                        // gives 17; a non-numeric value throws NumberFormatException.
                        double doubleNum = Double.valueOf(String.valueOf(objectBean.getValue()));
                        Log.d(tag, "getVerifiedInfo age " + doubleNum);
                        ExtendAdapter.getInstance().setAgeChannel((int)doubleNum);
                        Log.d(tag, "getVerifiedInfo age over");
                    }
                }
                Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)========="+UserAdapter.getInstance().getUserInfo(activity));
                // Without current user info nothing is sent and the callback is never called, so
                // the caller gets neither success nor failure.
                if (UserAdapter.getInstance().getUserInfo(activity) != null){
                    JSONObject object = new JSONObject();

                    // The instance fields are sent, so if the response has no isAdult or age entry,
                    // values from an earlier query (or false/0) are sent.
                    //封装返回到游戏的参数
                    try {
                        object.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
                        object.put("age", ageChannel);
                        // realName carries the adult flag, not a name.
                        object.put("realName", adultChannel);
                        object.put("resumeGame", true);
                        object.put("other", "");
                    } catch (JSONException e) {
                    }
                    Log.d(tag, object.toString());
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                    //缓存数据
                    UserAdapter.getInstance().getUserInfo(activity).setRealName(adultChannel ? "1" : "0");
                    UserAdapter.getInstance().getUserInfo(activity).setAge(ageChannel + "");
                    Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
                }
            }
        });
    }

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }
    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }
}
