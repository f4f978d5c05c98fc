package com.dradevel.sdk.milusdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and formatting.
 */
public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormat = "yyyy-MM-dd HH:mm";
    public static final String dateFormatYMD = "yyyy-MM-dd";

    /**
     * A new SimpleDateFormat on every call, since that class is not thread-safe. The fixed locale
     * keeps the output the same on every device, but the time zone is the device's.
     */
    public static String formatData(String format, long milliseconds) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * The current time to the second, as the demo's order number.
     */
    public static String getCurrentDay() {
        // Gives 14 digits down to the second, so two calls in the same second give the same
        // number.
        return formatData("yyyyMMddHHmmss", System.currentTimeMillis());
    }
}
