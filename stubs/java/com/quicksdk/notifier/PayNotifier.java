package com.quicksdk.notifier;

/**
 * Stand-in for the host SDK's pay notifier.
 */
public interface PayNotifier {
    void onFailed(String cpOrderID, String message, String trace);
}
