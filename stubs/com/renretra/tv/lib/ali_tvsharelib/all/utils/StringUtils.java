package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class StringUtils {
    public static boolean isNotEmpty(String str) { return StrUtil.isValidStr(str); }
    public static boolean hasText(CharSequence str) { return str != null && !str.toString().trim().isEmpty(); }
}
