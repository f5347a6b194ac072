/*
 * Turns null or empty text into "" and returns any other text unchanged.
 */
package cn.ixtanix.purchase.utils;

import android.text.TextUtils;

public class DmTextUtils {

    public static String formatText(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }
}
