package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.os.Looper;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class ThreadUtil {
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }

    /** A handle of the thread that runs a task. */
    public static class ThreadHandle {}
}
