package cn.ixtanix.net;

import java.net.URLEncoder;
import java.util.Map;

public class NetManager {

    /**
     * The query string for the parameters, URL-encoded as UTF-8: {a=1, b=x y} gives "?a=1&b=x+y".
     * A null or empty map gives "". Null values are sent as "".
     */
    public static String buildUrl(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            } catch (Exception e) {
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }
}
