/*
 * Saves the token, the username and the member as JSON when a login succeeds, and the general info
 * on its own, then reads them back for the rest of the SDK. read turns a missing value into an
 * object with default fields instead of null. clearData drops only the token and the member, which
 * is enough to make isLogin false.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.google.gson.Gson;

/**
 * The logged-in member, its token and the cached general info, kept in SPUtils as JSON.
 */
public class DataUtil {
    private static final Gson gson = new Gson();

    public static void saveLogin(Context context, LoginInfo loginInfo) {
        SPUtils.setSharedStringData(context, "sp_key_token", loginInfo.getToken());
        // LoginViewActivity reads this same key directly after a registration, so the key name
        // must stay in step with it.
        SPUtils.setSharedStringData(context, "sp_key_string_username", loginInfo.getUsername());
        // The member is kept as JSON so that getMemberInfo can rebuild it with the same Gson.
        SPUtils.setSharedStringData(context, "sp_key_member", gson.toJson(loginInfo.getMember()));
    }

    public static void saveGeneral(Context context, GetGameInfo general) {
        SPUtils.setSharedStringData(context, "sp_key_general", gson.toJson(general));
    }

    public static String getToken(Context context) {
        return SPUtils.getSharedStringData(context, "sp_key_token");
    }

    /**
     * Logged in means a non-empty token, so after clearData this returns false.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static MemberInfo getMemberInfo(Context context) {
        return read(context, "sp_key_member", MemberInfo.class);
    }

    public static GetGameInfo getGeneral(Context context) {
        return read(context, "sp_key_general", GetGameInfo.class);
    }

    public static String getUserName(Context context) {
        return SPUtils.getSharedStringData(context, "sp_key_string_username");
    }

    /**
     * The username and the general info are left in place.
     */
    public static void clearData(Context context) {
        SPUtils.setSharedStringData(context, "sp_key_token", "");
        SPUtils.setSharedStringData(context, "sp_key_member", "");
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = SPUtils.getSharedStringData(context, key);
        // An empty or missing value parses "{}", which gives an object with default fields rather
        // than null. For example, after clearData getMemberInfo returns a MemberInfo whose ints
        // are 0 and whose strings are null.
        return TextUtils.isEmpty(json) ? gson.fromJson("{}", type) : gson.fromJson(json, type);
    }
}
