/*
 * Parses JSON text with fastjson into one model or a list. It logs the raw JSON and, instead of
 * throwing, returns null for a failed object parse and an empty list for a failed array parse.
 */
package cn.ixtanix.ralberel.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * Because of the unchecked cast, a wrong T only fails where the caller assigns the result.
     */
    public static <T> T getModel(String json, Class clz) {
        LogUtils.d(json);
        Object the_result = null;
        try {
            the_result = JSON.parseObject(json, clz);
        } catch (Exception e) {
            LogUtils.d("json" + e.toString());
        }
        return (T) the_result;
    }

    public static List getModels(String json, Class clz) {
        LogUtils.d(json);
        List the_result = new ArrayList();
        try {
            the_result = JSON.parseArray(json, clz);
        } catch (Exception e) {
            LogUtils.d("json" + e.toString());
        }
        return the_result;
    }
}
