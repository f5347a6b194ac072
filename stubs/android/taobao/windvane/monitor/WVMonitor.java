// Stand-in for the WindVane web container SDK (not served): the monitor's start; nothing is reported here.
package android.taobao.windvane.monitor;

public class WVMonitor {
    public static void init() {
    }
}
