package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's init notifier.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
