// Stand-in for the WindVane web container SDK (not served): the built-in JS APIs' registration; there are none here.
package android.taobao.windvane.extra.jsbridge;

public class TBJsApiManager {
    public static void initJsApi() {
    }
}
