// Stand-in for the IM SDK's expression utilities (com.alibaba.mobileim.expressionpkg, outside
// code): this app is neither the TB nor the TM client; a toast; a picture's size from its address
// (names like "..._120x90.png"), 0 when it names none.
package com.alibaba.mobileim.expressionpkg.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");

    public static boolean isTB() {
        return false;
    }

    public static boolean isTM() {
        return false;
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int safeGetWidth(String url) {
        Matcher m = url == null ? null : SIZE.matcher(url);
        return m != null && m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    public static int safeGetHeight(String url) {
        Matcher m = url == null ? null : SIZE.matcher(url);
        return m != null && m.find() ? Integer.parseInt(m.group(2)) : 0;
    }
}
