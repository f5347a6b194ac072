package com.youku.upgc.dynamic.gaiax.config;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

/**
 * Reads the value a GaiaX data expression (a path such as "nodes[0].data.title") names in a
 * JSON object; null when the path leads nowhere.
 */
public class GaiaXExpressionComputer {

    public static Object evalExpression(JSONObject data, String expression) {
        if (data == null || expression == null) {
            return null;
        }
        try {
            return JSONPath.eval(data, "$." + expression);
        } catch (Exception e) {
            return null;
        }
    }
}
