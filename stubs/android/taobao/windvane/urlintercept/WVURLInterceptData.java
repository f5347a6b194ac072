// Stand-in for the WindVane web container SDK (not served): what the URL interceptor found in a URL.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptData {
    public static class URLInfo {
        public int code;
    }
}
