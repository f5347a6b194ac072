// Stand-in for the WindVane web container SDK (not served): the registered URL handler.
package android.taobao.windvane.urlintercept;

public class WVURLInterceptService {
    private static WVURLIntercepterHandler handler;

    public static void registerWVURLInterceptHandler(WVURLIntercepterHandler h) {
        handler = h;
    }
}
