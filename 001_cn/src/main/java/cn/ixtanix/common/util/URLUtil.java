package cn.ixtanix.common.util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class URLUtil {

    /**
     * The query parameters of a URL, decoded: "h/p?a=1&b=x%20y" gives {a=1, b=x y}. A URL without a
     * query gives an empty map; a later repeat of a name wins.
     */
    public static Map<String, String> getUrlQueryToMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int q = url.indexOf('?');
        if (q < 0 || q == url.length() - 1) {
            return map;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                map.put(key, value);
            }
        }
        return map;
    }
}
