package cn.ixtanix.common.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to objects, giving null instead of failing on empty or broken text.
 */
public class JsonUtil {

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }
}
