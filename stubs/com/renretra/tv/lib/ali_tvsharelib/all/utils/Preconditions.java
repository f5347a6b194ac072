package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class Preconditions {
    public static void checkArgument(boolean cond) { checkArgument("", cond); }
    public static void checkArgument(String msg, boolean cond) { if (!cond) throw new IllegalStateException("assert failed: " + msg); }
    public static void check(boolean cond) { check("", cond); }
    public static void check(String msg, boolean cond) { if (!cond) throw new IllegalStateException("assert failed: " + msg); }
}
