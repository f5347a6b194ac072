package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.util.Properties;

/** Stand-in for the TV share library's properties helper (ali_tvsharelib), which is not here: called members only. */
public class k {
    /** Puts key, value pairs; a pair with a null value is skipped. */
    public static Properties a(Properties prop, String... kv) { return PropUtil.put(prop, kv); }

    /** Puts all of another set's entries. */
    public static Properties a(Properties prop, Properties from) {
        if (from != null) prop.putAll(from);
        return prop;
    }
}
