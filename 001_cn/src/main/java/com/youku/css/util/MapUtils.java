/*
 * Compares two maps entry by entry, with two null maps counted as equal and a null value matching
 * only another null value.
 */
package com.youku.css.util;

import java.util.Iterator;
import java.util.Map;

/**
 * 特殊的Map相等判断
 */
public class MapUtils {
    public static<T,S> boolean isMapEquals(Map<T,S> aMap, Map<T,S> bMap) {
        if (aMap == null && bMap == null) return true;
        if ((aMap != null && bMap == null)
                || aMap == null && bMap != null) return false;
        // Once sizes match, finding every aMap key in bMap proves the key sets are equal, so bMap
        // needs no second pass.
        if (aMap.size() != bMap.size()) return false;

        Iterator<T> iterator = aMap.keySet().iterator();
        while (iterator.hasNext()) {
            T key = iterator.next();
            S value = aMap.get(key);
            // containsKey tells a missing key apart from a key mapped to null, because get returns
            // null for both.
            if (!bMap.containsKey(key)) {
                return false;
            } else {
                S bValue = bMap.get(key);
                if (value == null && bValue == null) continue;
                if ((value != null && bValue == null)
                        || value == null && bValue != null) return false;
                if (!value.equals(bValue)) return false;
            }
        }
        return true;
    }
}
