package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class SensitiveStr {
    /** A secret for a log: its length and first and last characters only. */
    public static String mask(String str) {
        if (str == null || str.length() <= 2) return str == null ? "" : "**";
        return str.charAt(0) + "*(" + str.length() + ")*" + str.charAt(str.length() - 1);
    }
}
