// Stand-in for the XiaoNeng SDK's log (com.mitenia.utils, outside code): Android's log.
package com.mitenia.utils;

import android.util.Log;

public class XNLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
