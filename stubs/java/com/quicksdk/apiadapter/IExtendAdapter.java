package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.BaseCallBack;

/**
 * Stand-in for the host SDK's extended-function adapter interface that a channel implements.
 */
public interface IExtendAdapter {
    void callFunctionWithParams(Activity activity, int func, Object... params);

    void callFunctionWithParamsCallBack(Activity activity, int func, BaseCallBack callback, Object... params);

    String callFunction(Activity activity, int func);

    boolean isFunctionSupported(int func);
}
