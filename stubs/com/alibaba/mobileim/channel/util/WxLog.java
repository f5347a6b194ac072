// Stand-in for the IM SDK's log (com.alibaba.mobileim.channel.util, outside code): android.util.Log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class WxLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
