// Stand-in for the WindVane web container SDK (not served): the debug tools' start; there are none here.
package android.taobao.windvane.debug;

public class WVDebug {
    public static void init() {
    }
}
