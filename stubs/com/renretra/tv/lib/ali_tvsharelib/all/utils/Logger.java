package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.util.Log;

/** Stand-in for the TV share library's logger (ali_tvsharelib), which is not here: logs to the system log. Called members only. */
public class Logger {
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg, Throwable e) { Log.w(tag, String.valueOf(msg), e); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg, Throwable e) { Log.i(tag, String.valueOf(msg), e); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg, Throwable e) { Log.i(tag, String.valueOf(msg), e); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable e) { Log.w(tag, String.valueOf(msg), e); }
    public static String tagOf(Object obj) { return LogTagUtil.tagOf(obj); }
}
