// Stand-in for the WindVane web container SDK (not served): the standard JS APIs' setup; there are none here.
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    public static void setup() {
    }
}
