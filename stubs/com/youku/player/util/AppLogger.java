package com.youku.player.util;

import android.util.Log;

/** Stand-in for the player SDK's app logger, which is not here: logs to the system log. Called members only. */
public class AppLogger {
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void log(String tag, String msg, Throwable e) { Log.i(tag, String.valueOf(msg), e); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg, Throwable e) { Log.w(tag, String.valueOf(msg), e); }
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void v(String tag, String msg, Throwable e) { Log.v(tag, String.valueOf(msg), e); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static boolean DEBUG = Log.isLoggable("YKPlayer", Log.DEBUG);

    public static void exception(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
}
