package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import com.alibaba.fastjson.JSON;

/** Stand-in for the TV share library's utility (ali_tvsharelib), which is not here: called members only. */
public class JsonUtil {
    public static <T> T parseObject(String json, Class<T> cls) { return safeParse(json, cls); }

    /** The JSON object the text holds, or null. */
    public static com.alibaba.fastjson.JSONObject safeParseJsonObj(String json) {
        if (!StrUtil.isValidStr(json)) return null;
        try { return JSON.parseObject(json); } catch (RuntimeException e) { return null; }
    }

    /** Null when the text is empty or no valid JSON of that type. */
    public static <T> T safeParse(String json, Class<T> cls) {
        if (!StrUtil.isValidStr(json)) return null;
        try { return JSON.parseObject(json, cls); } catch (RuntimeException e) { return null; }
    }
}
