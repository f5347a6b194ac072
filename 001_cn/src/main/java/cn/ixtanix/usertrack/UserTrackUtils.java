/*
 * Turns property sources into Map<String,String> values for the tracker: Bundles, string maps,
 * key=value strings, Properties, H5 parameter maps and object maps. Most paths pass keys and
 * values through workAroundReplace, which rewrites the substrings dep and idx. They also
 * URL-encode values with convertToUTF8 unless an encode flag is false. convertObjectToString first
 * turns boxed numbers, booleans and characters into text. The overloads differ in how they treat
 * null input, empty keys and empty values.
 */
package cn.ixtanix.usertrack;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class UserTrackUtils {
    /**
     * 将bundle中的参数转化为map，同时对非String类型的value和key进行转换
     *
     * @param properties
     * @return
     */
    public static Map<String, String> convertToUrlEncodedMap(Bundle properties) {
        // A null or empty bundle gives null; keys that throw during iteration or are empty are
        // skipped.
        if (properties != null && properties.size() > 0) {
            Set<String> keySet = properties.keySet();
            Map<String, String> propMap = new HashMap<String, String>();

            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String originalKey;
                try {
                    originalKey = iterator.next();
                } catch (Throwable t) {
                    continue;
                }

                if (TextUtils.isEmpty(originalKey)) {
                    continue;
                }

                String key = workAroundReplace(originalKey);

                Object value = properties.get(originalKey);
                if (value != null) {
                    // Non-null values are turned into text, URL-encoded and then rewritten; an
                    // entry whose key or value ends up empty is dropped.
                    String valueStr = UserTrackUtils.convertToUTF8(convertObjectToString(properties.get(originalKey)));
                    valueStr = workAroundReplace(valueStr);

                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(valueStr)) {
                        propMap.put(key, valueStr);
                    }
                } else {
                    // A null value is stored as two spaces, neither encoded nor rewritten, so its
                    // key still appears in the result.
                    propMap.put(key, "  ");
                }
            }

            return propMap;
        }
        return null;
    }


    /**
     * 将Map中的String转化为utf-8格式的String，加入非String类型的转换
     *
     * @param properties
     * @return
     */
    public static Map<String, String> convertToUrlEncodedMap(Map<String, String> properties) {
        return convertToUrlEncodedMap(true, properties);
    }

    /**
     * @param encode
     * @param  properties
     * @return
     */
    public static Map<String, String> convertToUrlEncodedMap(boolean encode, Map<String, String> properties) {
        // Null or empty input is returned as the same object; otherwise a new map is built, empty
        // keys are skipped and a null or empty value becomes an empty string instead of being
        // dropped.
        Map<String, String> props = properties;
        if (properties != null && properties.size() > 0) {
            Set<String> keySet = properties.keySet();
            Map<String, String> propMap = new HashMap<String, String>();

            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String originalKey = iterator.next();

                // 不合格的page prop属性
                if (TextUtils.isEmpty(originalKey)) {
                    continue;
                }
                String key = workAroundReplace(originalKey);
                // With encode true, a value "a b&c" becomes "a+b%26c" before the rewrite.
                String value = encode ? UserTrackUtils.convertToUTF8(properties.get(originalKey)) : properties.get(originalKey);
                value = workAroundReplace(value);
                propMap.put(key, value);

            }

            props = propMap;
        }
        return props;
    }

    /**
     * 将String类型的键值对转化为Map，对值进行utf-8转化
     *
     * @param keyValueNamePairs
     * @return
     */
    public static Map<String, String> convertToUrlEncodedMap(String... keyValueNamePairs) {
        return convertToUrlEncodedMap(true, keyValueNamePairs);
    }

    /**
     * Each element is split at its first '=': "k=v=w" gives key k and value v=w, and "k=" gives an
     * empty value; elements with no '=' or an empty key are skipped, and later duplicates
     * overwrite earlier ones. A null or empty array gives null, but an array whose elements are
     * all skipped gives an empty map.
     */
    public static Map<String, String> convertToUrlEncodedMap(boolean encode, String... keyValueNamePairs) {
        int propLen = keyValueNamePairs == null ? 0 : keyValueNamePairs.length;
        Map<String, String> properties = null;
        if (propLen != 0) {
            properties = new HashMap<String, String>();

            for (int i = 0; i < propLen; i++) {
                String pair = keyValueNamePairs[i];

                // 不合格的page prop属性
                if (TextUtils.isEmpty(pair)) {
                    continue;
                }

                int idx = pair.indexOf("=");
                if (idx < 0) {
                    continue;
                }

                String key = pair.substring(0, idx);

                // 不合格的page prop key属性
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                key = workAroundReplace(key);

                String value = encode ? UserTrackUtils.convertToUTF8( pair.substring(idx + 1)) : pair.substring(idx + 1);
                value = workAroundReplace(value);

                properties.put(key, value);
            }
        }
        return properties;
    }

    /**
     * 将构造hashMap并对相关值进行utf-8编码
     *
     * @param encode
     * @param properties
     * @return
     */
    public static Map<String, String> convertToUrlEncodedMap(boolean encode, Properties properties) {
        if (properties != null) {
            Map<String, String> result = new HashMap<String, String>();
            Iterator<Object> iterator = properties.keySet().iterator();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                // Only String keys are kept, and unlike the other overloads the key is not
                // rewritten; entries whose key or value ends up empty are dropped.
                if (key != null && key instanceof String) {
                    String keyStr = convertObjectToString(key);
                    String valueStr = convertObjectToString(properties.get(key));
                    valueStr = encode ? UserTrackUtils.convertToUTF8(valueStr) : valueStr;
                    valueStr = workAroundReplace(valueStr);
                    if (!TextUtils.isEmpty(keyStr) && !TextUtils.isEmpty(valueStr)) {
                        result.put(keyStr, valueStr);
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * h5提供的键值对直接utf-8
     *
     * @param h5Parameters
     * @return
     */
    public static Map<String, String> convertToEncodedMapInH5(Map<String, String> h5Parameters) {
        // Values are decoded before being encoded again, so already-encoded input is not encoded
        // twice: "a%20b" decodes to "a b" and comes out as "a+b". If decoding throws, it is logged
        // and the raw value is encoded; null input gives null.
        if (h5Parameters != null) {
            Map<String, String> result = new HashMap<String, String>();
            Iterator<String> iterator = h5Parameters.keySet().iterator();
            while (iterator.hasNext()) {
                String originalKey = iterator.next();
                if (!TextUtils.isEmpty(originalKey)) {
                    String key = workAroundReplace(originalKey);
                    String valueStr = convertObjectToString(h5Parameters.get(originalKey));
                    try {
                        valueStr = URLDecoder.decode(valueStr, "UTF-8");
                    } catch (Exception e) {
                        Log.w("",e);
                    }

                    valueStr = workAroundReplace(convertToUTF8(valueStr));
                    result.put(key, valueStr);
                }
            }
            return result;
        }
        return h5Parameters;
    }



    /**
     * Null or empty input gives an empty string; every dep becomes d0ep and every idx becomes
     * i0dx, so "depth_idx" becomes "d0epth_i0dx".
     */
    public static String workAroundReplace(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        if (s.contains("dep")) {
            s = s.replaceAll("dep", "d0ep");
        }
        if (s.contains("idx")) {
            s = s.replaceAll("idx", "i0dx");
        }

        return s;
    }

    /**
     * Null or empty input gives an empty string; form encoding keeps letters, digits and . - * _,
     * turns spaces into +, and percent-encodes other characters as UTF-8 bytes, with the raw value
     * returned if UTF-8 is unsupported.
     */
    public static String convertToUTF8(String value) {
        String encodeValue = "";
        if (TextUtils.isEmpty(value)) {
            return encodeValue;
        }
        try {
            encodeValue = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w("StackTrace",e);
            encodeValue = value;
        }
        return encodeValue;
    }

    /**
     * Null gives an empty string; boxed primitives become their usual text form, e.g. Double 1.0
     * gives "1.0" and Boolean true gives "true", and any other type uses toString().
     */
    public static String convertObjectToString(Object obj) {
        String value = "";
        if (obj == null) {
            return value;
        }
        if (obj instanceof String) {
            value = ((String) obj).toString();
        } else if (obj instanceof Integer) {
            value = ((Integer) obj).intValue() + "";
        } else if (obj instanceof Long) {
            value = ((Long) obj).longValue() + "";
        } else if (obj instanceof Double) {
            value = ((Double) obj).doubleValue() + "";
        } else if (obj instanceof Float) {
            value = ((Float) obj).floatValue() + "";
        } else if (obj instanceof Short) {
            value = ((Short) obj).shortValue() + "";
        } else if (obj instanceof Byte) {
            value = ((Byte) obj).byteValue() + "";
        } else if (obj instanceof Boolean) {
            value = ((Boolean) obj).toString();
        } else if (obj instanceof Character) {
            value = ((Character) obj).toString();
        } else {
            value = obj.toString();
        }
        return value;
    }

    /**
     * 将原先参数，转换成字符参数。
     *
     * @param param
     * @return
     */
    public static Map<String, String> convertObjectMapToStringMap(Map<String, Object> param) {
        // Null input gives null and an empty map gives a new empty map; null values become empty
        // strings, entries with a null key are skipped, and values are neither encoded nor
        // rewritten.
        if (param != null) {
            Map<String, String> result = new HashMap<String, String>();
            if (param != null && param.size() > 0) {
                Iterator<String> iterator = param.keySet().iterator();
                if (iterator == null) {
                    return null;
                } else {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = convertObjectToString(param.get(key));
                        if (key != null) {
                            result.put(key, value);
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

}
