/*
 * Parses JSON into an object of a given class using one shared Gson instance, and returns null
 * when parsing throws.
 */
package cn.ixtanix.common.util;

import com.google.gson.Gson;

/**
 * Gson 解析工具，解析失败时返回 null
 */
public class GsonUtil {
    private static Gson smGson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        T lResult = null;
        try {
            lResult = smGson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lResult;
    }
}
