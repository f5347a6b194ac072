package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import java.util.Properties;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class PropertiesUtil {
    public static Properties fill(Properties prop, String... kv) { return PropUtil.put(prop, kv); }
}
