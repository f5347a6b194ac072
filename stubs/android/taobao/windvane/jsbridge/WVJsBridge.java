// Stand-in for the WindVane web container SDK (not served): the JS bridge's start.
package android.taobao.windvane.jsbridge;

public class WVJsBridge {
    private static final WVJsBridge INSTANCE = new WVJsBridge();

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
