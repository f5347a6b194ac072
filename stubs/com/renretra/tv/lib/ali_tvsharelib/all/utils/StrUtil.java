package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class StrUtil {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static boolean isValidStr(String str) { return str != null && !str.isEmpty(); }
    /** The number the text holds, or def when it holds none. */
    public static int isValidStr(String str, int def) {
        try { return Integer.parseInt(str.trim()); } catch (RuntimeException e) { return def; }
    }
    /** A dotted IPv4 address. */
    public static boolean isValidAddr(String str) {
        return str != null && str.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    }
    public static boolean isNotEmpty(String str) { return isValidStr(str); }
    public static boolean isValidIp(String str) { return isValidAddr(str); }
}
