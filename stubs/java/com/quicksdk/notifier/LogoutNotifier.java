package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's logout notifier.
 */
public interface LogoutNotifier {
    void onSuccess();
}
