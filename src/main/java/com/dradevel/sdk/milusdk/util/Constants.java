package com.dradevel.sdk.milusdk.util;

/**
 * Values shared across the SDK.
 */
public class Constants {
    /**
     * The heartbeat period in seconds; the server's setting replaces it after login.
     */
    public static int uploadActiveTime = 30;
}
