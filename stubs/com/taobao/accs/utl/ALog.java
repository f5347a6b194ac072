// Stand-in for the ACCS channel SDK's ALog (com.taobao.accs.utl): logs through android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg, Object... kvs) {
        Log.d(tag, msg);
    }
}
