package cn.ixtanix.common.util;

import android.util.Log;

/**
 * Debug log lines.
 */
public class DebugTrace {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }
}
