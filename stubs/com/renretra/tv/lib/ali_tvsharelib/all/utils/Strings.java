package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class Strings {
    public static boolean isNotEmpty(String str) { return str != null && !str.isEmpty(); }
    public static boolean isNotBlank(String str) { return str != null && !str.trim().isEmpty(); }
}
