package com.youku.arch.util;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a value of a page JSON object, giving the default where the key is missing, null or not
 * of the type.
 */
public class ParserJsonHelper {

    public static String getSafeString(JSONObject json, String key, String defaultValue) {
        try {
            String value = json.getString(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getSafeIntValue(JSONObject json, String key, int defaultValue) {
        try {
            Integer value = json.getInteger(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getSafeBooleanValue(JSONObject json, String key, boolean defaultValue) {
        try {
            Boolean value = json.getBoolean(key);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
