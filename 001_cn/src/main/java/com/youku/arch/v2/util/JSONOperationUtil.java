/*
 * Reads, writes and deletes values inside nested fastjson trees addressed by a path string such as
 * a.b[1].c. setJSONValue, getJSONValue and removeJSONValue share one parsing scheme. On a
 * JSONObject, the text before the first . or [ is a key, and the rest of the path goes to a
 * recursive call on that child. On a JSONArray, the leading [n] gives the index, and any remainder
 * after an optional dot goes down to that element. Each call consumes one step, so the operation
 * acts where the last key or index is reached. removeInJsonArray is a bounds-checked single
 * remove.
 */
package com.youku.arch.v2.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class JSONOperationUtil {
    private static transient IpChange $ipChange;


    /**
     * 删除数组指定位置内容
     */
    public static void removeInJsonArray(JSONArray target, int position) {
        // When a replacement is registered for this method id, the call is forwarded to it and the
        // body is skipped; the same guard opens every method in this file.
        if (AndroidInstantRuntime.support($ipChange, "45394")) {
            $ipChange.ipc$dispatch("45394", new Object[]{target, position});
            return;
        }
        // A null array or a position at or past the end is ignored, e.g. position 3 on a 3-element
        // array does nothing.
        if (target != null && target.size() > position) {
            target.remove(position);
        }
    }

    /**
     * 赋值，并会自动找child中对应的key，进行赋值
     */
    public static void setJSONValue(JSON parent, String path, Object target) {
        if (AndroidInstantRuntime.support($ipChange, "45447")) {
            $ipChange.ipc$dispatch("45447", new Object[]{parent, path, target});
            return;
        }

        // A null or empty path writes nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        JSONObject child = null;
        JSONArray childArray = null;
        // Any other parent, including null, matches neither branch and the call does nothing.
        if (parent instanceof JSONObject) {
            child = (JSONObject) parent;
        }
        if (parent instanceof JSONArray) {
            childArray = (JSONArray) parent;
        }

        if (child != null) {
            int pointLoc = path.indexOf(".");
            int arrLoc = path.indexOf("[");
            // Three cases on a JSONObject. A plain key is written directly, and created if absent.
            // A dot before any bracket splits off the first key. A bracket before any dot splits
            // off the key in front of the index. A path starting with . or [ has position 0 and
            // fits none of these, so nothing is written.
            if (pointLoc == -1 && arrLoc == -1) {  //path中既没有.也没有[
                child.put(path, target);
            } else if (pointLoc > 0 && (arrLoc > pointLoc || arrLoc == -1)) {  //path中包含.
                //只取靠近.的一段长度
                String key = path.substring(0, pointLoc);
                String newPath = path.substring(pointLoc + 1);
                // Only an existing key is followed, so a missing key means no write and
                // intermediate objects are never created. If the key holds a plain value, the rest
                // of the path is dropped and the value is replaced: writing a.b=5 into {a:1} gives
                // {a:5}.
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    setJSONValue((JSON) child.get(key), newPath, target);
                } else if (child.containsKey(key)) {
                    child.put(key, target);
                }
            } else if (arrLoc > 0 && (arrLoc < pointLoc || pointLoc == -1)) {  //path中包含[
                //arr可能有问题
                String key = path.substring(0, arrLoc);
                // The bracket stays in newPath, e.g. list[2].x passes [2].x to the list child so
                // the array branch can read the index.
                String newPath = path.substring(arrLoc);
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    setJSONValue((JSON) child.get(key), newPath, target);
                } else if (child.containsKey(key)) {
                    child.put(key, target);
                }
            }
        }

        if (childArray != null) {
            // On an array the path must contain a [n] pair. The index is parsed from between the
            // first [ and the first ], so [2].x gives 2 and leaves .x.
            int start = path.indexOf("[");
            int end = path.indexOf("]");
            int index = Integer.parseInt(path.substring(start + 1, end));
            int strLen = path.length();
            // Text after ] means the walk continues into the element. In both branches an index
            // past the end writes nothing, and set never appends.
            if (strLen > end + 1) {
                if (childArray.size() > index) {
                    Object subChild = childArray.get(index);
                    if (subChild instanceof JSON) {
                        String subPath = path.substring(end + 1);
                        // The dot joining the index to the next key is stripped so the child call
                        // sees x rather than .x.
                        if (subPath.startsWith(".")) {
                            subPath = subPath.substring(1);
                        }
                        setJSONValue((JSON) subChild, subPath, target);
                    } else {
                        // A non-JSON element with path left over is overwritten as a whole,
                        // matching the object case.
                        childArray.set(index, target);
                    }
                }
            } else {
                if (childArray.size() > index) {
                    childArray.set(index, target);
                }
            }
        }

    }

    /**
     * 获取，并会自动找child中对应的key
     */
    public static Object getJSONValue(JSON parent, String path) {
        if (AndroidInstantRuntime.support($ipChange, "45536")) {
            return $ipChange.ipc$dispatch("45536", new Object[]{parent, path});
        }

        // Null comes back for an empty path, a missing key, an out-of-range index, or an object
        // path starting with . or [.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        JSONObject child = null;
        JSONArray childArray = null;
        if (parent instanceof JSONObject) {
            child = (JSONObject) parent;
        }
        if (parent instanceof JSONArray) {
            childArray = (JSONArray) parent;
        }

        if (child != null) {
            int pointLoc = path.indexOf(".");
            int arrLoc = path.indexOf("[");

            if (pointLoc == -1 && arrLoc == -1) {  //path中既没有.也没有[
                return child.get(path);
            } else if (pointLoc > 0 && (arrLoc > pointLoc || arrLoc == -1)) {  //path中包含.
                //只取靠近.的一段长度
                String key = path.substring(0, pointLoc);
                String newPath = path.substring(pointLoc + 1);
                // When the key holds a plain value but the path goes on, that value is returned
                // rather than null, e.g. a.b on {a:1} yields 1.
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    return getJSONValue((JSON) child.get(key), newPath);
                } else if (child.containsKey(key)) {
                    return child.get(key);
                }
            } else if (arrLoc > 0 && (arrLoc < pointLoc || pointLoc == -1)) {  //path中包含[
                //arr可能有问题
                String key = path.substring(0, arrLoc);
                String newPath = path.substring(arrLoc);
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    return getJSONValue((JSON) child.get(key), newPath);
                } else if (child.containsKey(key)) {
                    return child.get(key);
                }
            }
        }

        if (childArray != null) {
            int start = path.indexOf("[");
            int end = path.indexOf("]");
            int index = Integer.parseInt(path.substring(start + 1, end));
            int strLen = path.length();
            if (strLen > end + 1) {
                if (childArray.size() > index) {
                    Object subChild = childArray.get(index);
                    // A non-JSON element is returned as is even when path remains after the index.
                    if (subChild instanceof JSON) {
                        String subPath = path.substring(end + 1);
                        if (subPath.startsWith(".")) {
                            subPath = subPath.substring(1);
                        }
                        subChild = getJSONValue((JSON) subChild, subPath);
                    }
                    return subChild;
                }
            } else {
                if (childArray.size() > index) {
                    return childArray.get(index);
                }
            }
        }

        return null;
    }

    /**
     * 删除，并会自动找child中对应的key
     */
    public static void removeJSONValue(JSON parent, String path) {
        if (AndroidInstantRuntime.support($ipChange, "45584")) {
            $ipChange.ipc$dispatch("45584", new Object[]{parent, path});
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        JSONObject child = null;
        JSONArray childArray = null;
        if (parent instanceof JSONObject) {
            child = (JSONObject) parent;
        }
        if (parent instanceof JSONArray) {
            childArray = (JSONArray) parent;
        }

        if (child != null) {
            int pointLoc = path.indexOf(".");
            int arrLoc = path.indexOf("[");
            if (pointLoc == -1 && arrLoc == -1) {  //path中既没有.也没有[
                child.remove(path);
            } else if (pointLoc > 0 && (arrLoc > pointLoc || arrLoc == -1)) {  //path中包含.
                //只取靠近.的一段长度
                String key = path.substring(0, pointLoc);
                String newPath = path.substring(pointLoc + 1);
                // If the key holds a plain value while the path continues, the whole key is
                // removed, e.g. removing a.b from {a:1,c:2} leaves {c:2}.
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    removeJSONValue((JSON) child.get(key), newPath);
                } else if (child.containsKey(key)) {
                    child.remove(key);
                }
            } else if (arrLoc > 0 && (arrLoc < pointLoc || pointLoc == -1)) {  //path中包含[
                //arr可能有问题
                String key = path.substring(0, arrLoc);
                String newPath = path.substring(arrLoc);
                if (child.containsKey(key) && (child.get(key) instanceof JSON)) {
                    removeJSONValue((JSON) child.get(key), newPath);
                } else if (child.containsKey(key)) {
                    child.remove(key);
                }
            }
        }

        if (childArray != null) {
            int start = path.indexOf("[");
            int end = path.indexOf("]");
            int index = Integer.parseInt(path.substring(start + 1, end));
            int strLen = path.length();
            if (strLen > end + 1) {
                if (childArray.size() > index) {
                    Object subChild = childArray.get(index);
                    // Unlike setJSONValue, a non-JSON element with path remaining is left
                    // untouched here.
                    if (subChild instanceof JSON) {
                        String subPath = path.substring(end + 1);
                        if (subPath.startsWith(".")) {
                            subPath = subPath.substring(1);
                        }
                        removeJSONValue((JSON) subChild, subPath);
                    }
                }
            } else {
                if (childArray.size() > index) {
                    // Removal shifts later elements down by one, so a stored path [3] afterwards
                    // names what was at index 4.
                    childArray.remove(index);
                }
            }
        }
    }
}
