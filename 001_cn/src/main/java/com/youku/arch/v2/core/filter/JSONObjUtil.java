/*
 * Reads, writes and clears values on Node objects or fastjson JSON by dotted key paths. On a Node,
 * the segment before a dot names a Java field that is read through jOOR reflection. Reading
 * recurses segment by segment, so a path can pass from Node fields into JSON, where
 * JSONOperationUtil resolves the rest. Writing and clearing reflect only on the first segment and
 * hand the remainder to JSONOperationUtil. Reflective failures are logged and swallowed, so
 * callers see null or no change rather than an exception.
 */
package com.youku.arch.v2.core.filter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.util.JSONOperationUtil;

import org.joor.Reflect;

public class JSONObjUtil {

    @Nullable
    public static Object getNodeValue(Object node, String key) {
        // A null or empty key yields null before any type check.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (node instanceof JSON) {
            return JSONOperationUtil.getJSONValue((JSON) node, key);
        } else if (node instanceof Node) {
            int index = key.indexOf(".");
            // With no dot the whole key is one field name, and a field missing from jOOR's fields
            // map returns null instead of throwing.
            if (index == -1) {
                try {
                    if (Reflect.on(node).fields().containsKey(key)) {
                        Object value = Reflect.on(node).get(key);
                        return value;
                    } else {
                        return null;
                    }
                } catch (Throwable throwable) {
                    Log.e("getNodeValue", key + " error " + throwable.getLocalizedMessage());
                }

            } else {
                String firstKey = key.substring(0, index);
                String nextKey = key.substring(index + 1);
                try {
                    if (Reflect.on(node).fields().containsKey(firstKey)) {
                        Object newNode = Reflect.on(node).get(firstKey);
                        // Example: key "data.title" reads field data, then recurses with "title".
                        // If data holds a JSONObject the JSON branch resolves it; if it holds
                        // neither a Node nor JSON the result is null.
                        return getNodeValue(newNode, nextKey);
                    } else {
                        return null;
                    }
                } catch (Throwable throwable) {
                    Log.e("getNodeValue", key + " error " + throwable.getLocalizedMessage());
                }
            }
        }
        // Reached for objects that are neither JSON nor Node, and after a logged reflection
        // failure.
        return null;
    }

    public static void setNodeValue(Node node, String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int index = key.indexOf(".");
        if (index == -1) {
            try {
                Reflect.on(node).set(key, value);
            } catch (Throwable throwable) {
                Log.e("setNodeValue", key + " error " + throwable.getLocalizedMessage());
            }
        } else {
            String firstKey = key.substring(0, index);
            String nextKey = key.substring(index + 1);
            try {
                Object newNode = Reflect.on(node).get(firstKey);
                // Only the first segment is a field and the rest is a JSON path, so a field that
                // is not a JSONObject fails the cast and is only logged.
                JSONOperationUtil.setJSONValue((JSONObject) newNode, nextKey, value);
            } catch (Throwable throwable) {
                Log.e("setNodeValue", firstKey + " error " + throwable.getLocalizedMessage());
            }

        }
    }

    public static void removeNodeValue(Node node, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int index = key.indexOf(".");
        if (index == -1) {
            try {
                Reflect.on(node).set(key, null);
            } catch (Throwable throwable) {
                Log.e("removeNodeValue", key + " error " + throwable.getLocalizedMessage());
            }
        } else {
            String firstKey = key.substring(0, index);
            String nextKey = key.substring(index + 1);
            try {
                // When the first field does not hold JSON, nothing is removed and nothing is
                // logged.
                if (Reflect.on(node).get(firstKey) instanceof JSON) {
                    JSONOperationUtil.removeJSONValue((JSON) Reflect.on(node).get(firstKey), nextKey);
                }
            } catch (Throwable throwable) {
                Log.e("setNodeValue", firstKey + " error " + throwable.getLocalizedMessage());
            }

        }
    }
}
