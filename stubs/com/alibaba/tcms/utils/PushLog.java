// Stand-in for the IM push SDK's log (com.alibaba.tcms.utils, outside code): Android's log.
package com.alibaba.tcms.utils;

import android.util.Log;

public class PushLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
