// Stand-in for the WindVane web container SDK (not served): adds query text to a URL.
package android.taobao.windvane.util;

public class WVUrlUtil {
    public static String rebuildWVurl(String url, String query) {
        if (query == null || query.length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }
}
