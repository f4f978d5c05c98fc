/*
 * Wraps small text jobs for the lists: an empty check, copying to the clipboard with a toast, and
 * formatting an amount.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Text helpers of the lists.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static void copyContent(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("milu", text));
        // The toast confirms the copy to the member.
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * The amount with one decimal at most, e.g. "100.00" gives "100" and "99.50" gives "99.5".
     */
    public static String getSingleDouble1(String amount) {
        // Double.parseDouble throws on null or on text that is not a number, such as an empty
        // string. DecimalFormat rounds half-even by default, so "0.25" gives "0.2".
        return new DecimalFormat("0.#").format(Double.parseDouble(amount));
    }
}
