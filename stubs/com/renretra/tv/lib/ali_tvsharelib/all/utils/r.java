package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Stand-in for the TV share library's URL text helper (ali_tvsharelib), which is not here: called members only. */
public class r {
    /** The text encoded for a URL's query in UTF-8 (the TV decodes it); null becomes "". */
    public static String a(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
