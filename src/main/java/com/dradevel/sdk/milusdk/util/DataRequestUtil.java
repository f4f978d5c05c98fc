/*
 * The SDK's backend calls here share one form POST: each public method names a path and its fields
 * and adapts the {code, msg, data} reply to its own callback. post builds a URL-encoded body led
 * by the stored token, sends it on a new thread and passes the result to a Reply on the main
 * thread through the shared handler. bean maps the data element to a class with Gson. getInstance
 * keeps one instance and refreshes its context on each call; toast and the token lookup then use
 * that context.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.interfaces.ObjectCallBack;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ActivitysCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.CeateAltCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportBehaviorCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

/**
 * The SDK's requests to its backend. Each is sent on a background thread with the session token,
 * and its reply {code, msg, data} comes back on the main thread.
 */
public class DataRequestUtil {
    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static DataRequestUtil instance;
    /**
     * Bound to the main looper, so every Reply runs on the UI thread, where the toasts and view
     * updates in the replies are allowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Context context;

    /**
     * Each call replaces the stored context with the given one's application context, so an
     * activity is not held. Api.init runs only while BASE_URL is still null, which is before the
     * first request builds its URL.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil();
        }
        if (Api.BASE_URL == null) {
            Api.init(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * A reply: ok when code is 1; data is the reply's data, msg its message or the network error.
     */
    public interface Reply {
        /**
         * ok is true only when code was exactly 1. When post catches an exception, data is null
         * and msg is the fixed network-error text.
         */
        void onReply(boolean ok, JsonElement data, String msg);
    }

    public <T> T bean(JsonElement data, Class<T> type) {
        // A missing or JSON-null element gives null without calling Gson; otherwise Gson fills a
        // new instance of type from the element's fields.
        return data == null || data.isJsonNull() ? null : gson.fromJson(data, type);
    }

    public void getGeneral(final GeneralCallBack callBack) {
        post("general", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // A failed reply or empty data gives null. Only a parsed result is saved through
                // DataUtil, and the callback gets the value or null either way.
                GetGameInfo general = ok ? bean(data, GetGameInfo.class) : null;
                if (general != null) {
                    DataUtil.saveGeneral(context, general);
                }
                callBack.getCallBack(general);
            }
        });
    }

    public void getUserInfo(final UserInfoCallBack callBack) {
        post("userInfo", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // Gson turns the data object into a Map of its fields; a failed reply passes null.
                callBack.getCallBack(ok ? bean(data, Map.class) : null);
            }
        });
    }

    public void getPayStatus(String attach, MemberInfoCallBack callBack) {
        // memberReply hands on a MemberInfo, or null when the reply fails.
        post("payStatus", memberReply(callBack), "attach", attach);
    }

    public void getRandUsername(MemberInfoCallBack callBack) {
        post("randUsername", memberReply(callBack));
    }

    public void getReport(String roleId, String roleName, String roleLevel, String zoneId, String zoneName, final ReportCallBack callBack) {
        post("report", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // The server's message is passed on whether or not the reply was ok.
                callBack.getCallBack(msg);
            }
        }, "role_id", roleId, "role_name", roleName, "role_level", roleLevel, "zone_id", zoneId, "zone_name", zoneName);
    }

    /**
     * bt "1" is a heartbeat and "0" the game's end; only a reply is handed on.
     */
    public void getReportBehavior(String bt, final ReportBehaviorCallBack callBack) {
        post("reportBehavior", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // A failed report calls nothing, so the caller hears only of successes.
                if (ok) {
                    callBack.getCallBack(bean(data, ReportBean.class));
                }
            }
        }, "bt", bt);
    }

    public void getEvent(String event) {
        post("event", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // The reply is only logged; no caller is told.
                Log.d("milusdk", "event: " + msg);
            }
        }, "event", event);
    }

    public void uploadImage(String path, final ObjectCallBack callBack, final CeateAltCallBack onFail) {
        String image;
        // The file is read and Base64-encoded on the calling thread before any request. NO_WRAP
        // keeps the text on a single line. If the read fails, the method toasts, calls onFail and
        // sends nothing.
        try {
            image = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (Exception e) {
            toast("图片读取失败");
            onFail.getCallBack();
            return;
        }
        post("upload", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    callBack.getCallBack(bean(data, DealLisInfo.class));
                } else {
                    toast(msg);
                    onFail.getCallBack();
                }
            }
        }, "name", new File(path).getName(), "image", image);
    }

    public void discountComplaintSubmit(String platform, String link, String price, StringBuilder images, String contact, String gameId, final CeateAltCallBack callBack) {
        // A null images builder is sent as an empty value.
        post("complaint", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                // On failure only the toast appears; the callback is not called.
                if (ok) {
                    callBack.getCallBack();
                } else {
                    toast(msg);
                }
            }
        }, "platform", platform, "link", link, "price", price, "images", images == null ? "" : images.toString(), "contact", contact, "game_id", gameId);
    }

    public void getReceiveGift(Context context, String giftId, final ActivitysCallBack callBack) {
        post("receiveGift", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    callBack.getCallBack(bean(data, MemberInfo.class));
                } else {
                    toast(msg);
                }
            }
        }, "gift_id", giftId);
    }

    public void receiveVoucher(String voucherId, final VoucherCallBack callBack) {
        post("receiveVoucher", new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    // The callback receives the server's message rather than the data.
                    callBack.getCallBack(msg);
                } else {
                    toast(msg);
                }
            }
        }, "voucher_id", voucherId);
    }

    /**
     * Shared by getPayStatus and getRandUsername: MemberInfo on success and null otherwise, so
     * callers detect failure by null.
     */
    private Reply memberReply(final MemberInfoCallBack callBack) {
        return new Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                callBack.getCallBack(ok ? bean(data, MemberInfo.class) : null);
            }
        };
    }

    /**
     * Uses the stored application context. The calls inside replies run on the main thread through
     * post's handler.
     */
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the form (name, value pairs and the token) to the backend path and hands the reply on.
     */
    public void post(final String path, final Reply reply, final String... params) {
        // The token is read on the calling thread, before the worker thread starts.
        final String token = DataUtil.getToken(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                JsonElement data = null;
                String msg;
                try {
                    // Example: with params ("mobile", "138 0000") the body becomes "token=<encoded
                    // token>&mobile=138+0000", because URLEncoder turns a space into '+'.
                    StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
                    // params are read as name, value pairs. Names are appended as given and only
                    // values are encoded; a null value is sent as empty. An odd count throws
                    // inside the try and ends as the network-error reply.
                    for (int i = 0; i < params.length; i += 2) {
                        body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                    }
                    // path is appended directly to BASE_URL, with no separator added.
                    HttpURLConnection connection = (HttpURLConnection) new URL(Api.BASE_URL + path).openConnection();
                    // Connecting and reading each wait at most 10 seconds before throwing into the
                    // catch.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // An HTTP error status makes getInputStream throw, so it also ends in the
                    // catch.
                    try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                        // A body that is not an object, or one missing code or msg, throws here
                        // and lands in the catch.
                        ok = json.get("code").getAsInt() == 1;
                        msg = json.get("msg").getAsString();
                        data = json.get("data");
                    }
                } catch (Exception e) {
                    Log.e("milusdk", path + ": " + e);
                    // Any exception is logged with its path and replaces msg with the fixed
                    // user-facing text.
                    msg = "网络异常，请稍后再试";
                }
                // Copies the results to finals so the main-thread Runnable can read them.
                final boolean replyOk = ok;
                final JsonElement replyData = data;
                final String replyMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onReply(replyOk, replyData, replyMsg);
                    }
                });
            }
        }).start();
    }
}
