/*
 * Turns arbitrary objects into strings, and turns a String-keyed object map into a new
 * String-to-String HashMap using that same conversion. Null values become empty strings rather
 * than being dropped.
 */
package cn.ixtanix.common.user.usertrack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UserTrackUtils {

    /**
     * 将Object转化为字符串
     */
    public static String convertObjectToString(Object object) {
        // A null argument skips every branch and returns this empty string.
        String lValue = "";
        if (object != null) {
            if (object instanceof String) {
                lValue = ((String) object).toString();
            } else if (object instanceof Integer) {
                // Boxed numbers, booleans and characters give the same text as their toString. For
                // example, Integer 42 gives "42" and Double 1.0 gives "1.0".
                lValue = ((Integer) object).intValue() + "";
            } else if (object instanceof Long) {
                lValue = ((Long) object).longValue() + "";
            } else if (object instanceof Double) {
                lValue = ((Double) object).doubleValue() + "";
            } else if (object instanceof Float) {
                lValue = ((Float) object).floatValue() + "";
            } else if (object instanceof Short) {
                lValue = ((Short) object).shortValue() + "";
            } else if (object instanceof Byte) {
                lValue = ((Byte) object).byteValue() + "";
            } else if (object instanceof Boolean) {
                lValue = ((Boolean) object).toString();
            } else if (object instanceof Character) {
                lValue = ((Character) object).toString();
            } else {
                lValue = object.toString();
            }
        }
        return lValue;
    }

    /**
     * 将key是String value是Object的map转化为key是string value是string的map
     */
    public static Map<String, String> convertObjectMapToStringMap(Map<String, Object> aMap) {

        if (aMap != null) {
            Map<String, String> lRetMap = new HashMap<String, String>();
            // An empty input map fails this check and reaches the final return, so it yields null
            // just as a null map does.
            if (aMap != null && aMap.size() > 0) {
                Iterator<String> lKeys = aMap.keySet().iterator();

                if (lKeys != null) {
                    while (lKeys.hasNext()) {
                        String lKey = lKeys.next();
                        String lValue = convertObjectToString(aMap.get(lKey));

                        // Null keys are skipped even though their values were already converted. A
                        // null value is stored as an empty string.
                        if (lKey != null) {
                            lRetMap.put(lKey, lValue);
                        }
                    }
                    return lRetMap;
                }
            }
        }
        return null;
    }
}
