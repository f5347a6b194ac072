package com.youku.playerservice.util;

import android.util.Log;

/**
 * The player service's log lines, under one tag.
 */
public class LogUtil {
    private static final String TAG = "PlayerService";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
