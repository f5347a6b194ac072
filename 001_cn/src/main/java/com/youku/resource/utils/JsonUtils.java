package com.youku.resource.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Safe reads of JSON values: a missing or wrongly typed value gives an empty one.
 */
public class JsonUtils {

    public static JSONObject getJSONObjectValueNotNull(JSONObject json, String key) {
        Object value = json != null ? json.get(key) : null;
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject();
    }
}
