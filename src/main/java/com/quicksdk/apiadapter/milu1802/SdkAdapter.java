/*
 * Answers the framework's base calls for this channel: init and exit do no channel work and report
 * success straight to QuickSDK's init or exit notifier. If reporting success throws, the exception
 * goes to ExCollector under the matching node and the failure notifier is then called. Each
 * notifier call is skipped when that notifier is null. The remaining methods return fixed values,
 * and printThrowableInfo writes a full stack trace to the log for the failure paths.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 针对基础sdk(初始化、登录、登出、退出、支付)等接口的处理器。
 */
public class SdkAdapter implements ISdkAdapter {

    /**
     * Static copy of ActivityAdapter.tag taken when this class is initialized, so it stays empty
     * if that happens before onApplicationInit.
     */
    private static String tag = ActivityAdapter.tag;

    private static class AdapterHolder {
        private static final SdkAdapter INSTANCE = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    /**
     * 初始化SDK的入口方法。这里可以判断是否初始化成功。
     *
     * @param activity
     */
    @Override
    public void init(Activity activity) {
        Log.d(tag, "init");
        try {
            initSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    /**
     *  查询版本更新
     * */
    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * 是否需要显示SDK退出框
     */
    @Override
    public boolean isShowExitDialog() {
        // Always false, since showExitDialog is private and never reassigned in this class.
        return showExitDialog;
    }

    private boolean showExitDialog = false;

    /**
     * 初始化失败的回调处理，返回初始化失败的原因（msg）。
     *
     * @param msg
     */
    public void initFailed(String msg) {
        Log.e(tag, "init failed:" + msg);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            // A null message is passed on as an empty string; the second argument is always empty.
            QuickSDK.getInstance().getInitNotifier().onFailed(msg != null ? msg : "", "");
        }
    }

    /**
     * 初始化异常时的回调处理，返回初始化的异常信息（Throwable）。
     *
     * @param throwable
     */
    public void initFailed(Throwable throwable) {
        Log.e(tag, "init failed");
        printThrowableInfo(throwable);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            // getMessage() can be null and is passed unchanged, unlike in the String overloads.
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    /**
     * 初始化成功的回调处理。
     */
    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }


    /**
     * 渠道退出接口调用的方法，这里直接调用退出成功的回调处理。
     *
     * @param activity
     */
    @Override
    public void exit(Activity activity) {
        Log.d(tag, "exit");
        try {
            exitSuccessed();
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    /**
     * 退出操作成功的回调。
     */
    public void exitSuccessed() {
        Log.d(tag, "exit successed");
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * 退出操作异常的回调。
     *
     * @param throwable
     */
    public void exitFailed(Throwable throwable) {
        Log.e(tag, "exit failed");
        printThrowableInfo(throwable);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    /**
     * 退出操作失败的回调。
     *
     * @param err 错误信息
     */
    public void exitFailed(String err) {
        Log.e(tag, "exit failed :" + err);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed(err != null ? err : "", "");
        }
    }

    /**
     * 获得渠道 sdk 的版本号
     *
     */
    @Override
    public String getChannelSdkVersion() {
        return "4.1.7";
    }

    /**
     *
     * 子sdk的版本号
     */
    @Override
    public String getSdkSubVersion() {
        return"30";
    }

    /**
     * 打印异常日志
     * @param throwable
     */
    public static void printThrowableInfo(Throwable throwable) {
        Log.e(tag, "====printThrowableInfo begin====");
        // Collecting the trace in a StringWriter sends it to Logcat as one entry under tag,
        // between the begin and end markers.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Log.e(tag, sw.toString());
        Log.e(tag, "====printThrowableInfo end====");
    }
}
