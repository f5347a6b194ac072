package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class LogHelper {
    public static String tagOf(Object obj) { return LogTagUtil.tagOf(obj); }
    public static void d(String tag, String msg) { LogEx.d(tag, msg); }
    public static void w(String tag, String msg) { LogEx.w(tag, msg); }
    public static void i(String tag, String msg) { LogEx.i(tag, msg); }
}
