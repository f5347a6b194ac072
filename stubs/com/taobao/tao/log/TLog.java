// Stand-in for the TLog remote-log SDK's TLog (com.taobao.tao.log): writes to android.util.Log.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "." + tag, String.valueOf(msg));
    }
}
