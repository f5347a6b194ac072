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

    public static <T> T parseJson(String json, Class<T> cls) { return safeParse(json, cls); }

    /** The data object the text holds, or null when it is no valid JSON or fails its own check. */
    public static <T extends com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj> T parseDataObj(String json, Class<T> cls) {
        T obj = safeParse(json, cls);
        return (obj != null && obj.checkValid()) ? obj : null;
    }

    public static <T> T safeParseObj(String json, Class<T> cls) { return safeParse(json, cls); }

    public static <T> T safeParseDo(String json, Class<T> cls) { return safeParse(json, cls); }

    public static <T> T parse(String json, Class<T> cls) { return safeParse(json, cls); }
}
