package com.renretra.tv.lib.ali_tvsharelib.all.utils;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class JsonUtils {
    public static <T> T parse(String json, Class<T> cls) { return JsonUtil.safeParse(json, cls); }
}
