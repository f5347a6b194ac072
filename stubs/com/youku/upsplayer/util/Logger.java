package com.youku.upsplayer.util;

import android.util.Log;

/** Stand-in for the video info (ups) SDK's logger, which is not here: logs to the system log. Called members only. */
public class Logger {
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg, Throwable e) { Log.w(tag, String.valueOf(msg), e); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
}
