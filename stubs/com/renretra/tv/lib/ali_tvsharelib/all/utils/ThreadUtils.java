package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class ThreadUtils {
    public static boolean isMainThread() { return ThreadUtil.isMainThread(); }
}
