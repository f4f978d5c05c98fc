package com.ssy185.sdk.gamehelper;

/**
 * Stand-in for the game-speed helper SDK's init callback.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed();
}
