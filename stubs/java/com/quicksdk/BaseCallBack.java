package com.quicksdk;

import org.json.JSONObject;

/**
 * Stand-in for the host SDK's callback of an extended function.
 */
public interface BaseCallBack {
    void onSuccess(JSONObject result);

    void onFailed(String message);
}
