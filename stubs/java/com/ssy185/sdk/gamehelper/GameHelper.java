package com.ssy185.sdk.gamehelper;

import android.app.Activity;

/**
 * Stand-in for the game-speed helper SDK: init answers onSuccess.
 */
public class GameHelper {
    private static final GameHelper instance = new GameHelper();

    public static GameHelper getInstance() {
        return instance;
    }

    public void init(Activity activity, boolean debug, String channel, InitCallback callback) {
        callback.onSuccess();
    }
}
