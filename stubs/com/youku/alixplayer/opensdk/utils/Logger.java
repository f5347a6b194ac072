package com.youku.alixplayer.opensdk.utils;

import android.util.Log;

/** Stand-in for the player open SDK's logger, which is not here: logs to the system log. Called members only. */
public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable e) { Log.d(tag, String.valueOf(msg), e); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, String.valueOf(msg), e); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg, Throwable e) { Log.i(tag, String.valueOf(msg), e); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable e) { Log.w(tag, String.valueOf(msg), e); }
    public static void v(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void v(String tag, String msg, Throwable e) { Log.v(tag, String.valueOf(msg), e); }
}
