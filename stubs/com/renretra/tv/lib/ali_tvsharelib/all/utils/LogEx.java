package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class LogEx {
    public static String tag(Object obj) { return LogTagUtil.tagOf(obj); }
    public static boolean need(LogExDef.LogLvl lvl) { return Log.isLoggable("tvhelper", Log.DEBUG + lvl.ordinal() - 1); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    /** The calling method, as class.method, for a log line. */
    public static String getCaller() { StackTraceElement e = new Throwable().getStackTrace()[2]; return e.getClassName() + "." + e.getMethodName(); }
    public static String tag(Object obj, String sub) { return LogTagUtil.tagOf(obj) + "-" + sub; }
    public static void v(String tag, String msg) { Log.v(tag, msg); }
    /** The caller of the method that logs, as class.method:line. */
    public static String callerInfo() { StackTraceElement e = new Throwable().getStackTrace()[2]; return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber(); }
}
