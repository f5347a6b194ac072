package com.alibaba.layermanager.utils;

import android.util.Log;

/** The layer manager's debug log, tagged with the class that writes. */
public class LMUtilLog {
    public static void debugLog(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
    }
}
