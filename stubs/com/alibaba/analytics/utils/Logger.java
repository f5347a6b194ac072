package com.alibaba.analytics.utils;

import android.util.Log;

/* Stand-in for the analytics SDK's logger: a() tells whether debug logging is on (it is not
 * here); d writes to the system log. */
public class Logger {
    public static boolean a() {
        return false;
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, java.util.Arrays.toString(msg));
    }
}
