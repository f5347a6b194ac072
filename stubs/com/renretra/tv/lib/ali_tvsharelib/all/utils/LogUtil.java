package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class LogUtil {
    public static String tag(Object obj) { return LogTagUtil.tagOf(obj); }
    public static String tagOf(Object obj) { return LogTagUtil.tagOf(obj); }
    public static void log(String tag, String msg) { LogEx.d(tag, msg); }
    public static void d(String tag, String msg) { LogEx.d(tag, msg); }
    public static void i(String tag, String msg) { LogEx.i(tag, msg); }
    public static void w(String tag, String msg) { LogEx.w(tag, msg); }
    public static void e(String tag, String msg) { LogEx.e(tag, msg); }
    public static boolean isLoggable(LogExDef.LogLvl lvl) { return LogEx.need(lvl); }
    public static void info(String tag, String msg) { LogEx.i(tag, msg); }
    public static void warn(String tag, String msg) { LogEx.w(tag, msg); }
    public static void debug(String tag, String msg) { LogEx.d(tag, msg); }
    public static String getTag(Object obj) { return LogTagUtil.tagOf(obj); }
}
