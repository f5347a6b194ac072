// Stand-in for the WindVane web container SDK (not served): an intercepted URL's info as query text.
package android.taobao.windvane.urlintercept;

public class WVURLIntercepterDefault {
    public static String toUri(WVURLInterceptData.URLInfo info) {
        return "code=" + info.code;
    }
}
