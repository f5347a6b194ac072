package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class AssertEx {
    public static void logic(boolean cond) { logic("", cond); }
    public static void logic(String msg, boolean cond) { if (!cond) throw new IllegalStateException("assert failed: " + msg); }
    public static void check(boolean cond) { check("", cond); }
    public static void check(String msg, boolean cond) { if (!cond) throw new IllegalStateException("assert failed: " + msg); }
    public static void checkWithMsg(String msg, boolean cond) { check(msg, cond); }
    public static void logicAssert(boolean cond) { logic(cond); }
    /** The array must be empty. */
    public static void checkEmptyArr(Object[] arr, String msg) { check(msg, arr == null || arr.length == 0); }
}
