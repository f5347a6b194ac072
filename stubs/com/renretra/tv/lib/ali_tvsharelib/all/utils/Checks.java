package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class Checks {
    public static void isTrue(boolean cond) { isTrue("", cond); }
    public static void isTrue(String msg, boolean cond) { if (!cond) throw new IllegalStateException("assert failed: " + msg); }
    public static void check(boolean cond) { isTrue(cond); }
}
