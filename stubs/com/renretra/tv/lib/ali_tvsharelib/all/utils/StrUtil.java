package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class StrUtil {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static boolean isValidStr(String str) { return str != null && !str.isEmpty(); }
    public static boolean isNotEmpty(String str) { return isValidStr(str); }
}
