package com.youku.arch.util;

import android.util.Log;

/** The engine's log: a tag and the message's parts, a Throwable part with its stack trace. */
public class LogUtil {
    private static final String TAG = "OneArch";

    public static void v(String tag, Object... msg) {
        Log.v(tag, join(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void w(String tag, Object... msg) {
        Log.w(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    private static String join(Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return text.toString();
    }
}
