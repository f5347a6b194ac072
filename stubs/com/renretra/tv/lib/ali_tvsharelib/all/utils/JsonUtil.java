package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import com.alibaba.fastjson.JSON;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class JsonUtil {
    /** Null when the text is empty or no valid JSON of that type. */
    public static <T> T safeParse(String json, Class<T> cls) {
        if (!StrUtil.isValidStr(json)) return null;
        try { return JSON.parseObject(json, cls); } catch (RuntimeException e) { return null; }
    }
}
