package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.util.Properties;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class PropUtil {
    /** Puts key, value pairs; a pair with a null value is skipped. */
    public static Properties put(Properties prop, String... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i] != null && kv[i + 1] != null) prop.setProperty(kv[i], kv[i + 1]);
        }
        return prop;
    }
    public static Properties putProps(Properties prop, String... kv) { return put(prop, kv); }
    public static Properties fill(Properties prop, String... kv) { return put(prop, kv); }
    public static Properties appendProp(Properties prop, String... kv) { return put(prop, kv); }
    public static Properties append(Properties prop, String... kv) { return put(prop, kv); }
}
