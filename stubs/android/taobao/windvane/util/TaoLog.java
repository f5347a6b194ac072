// Stand-in for the WindVane web container SDK (not served): the container's log, on or off.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    private static boolean on = true;

    public static void setLogSwitcher(boolean switcher) {
        on = switcher;
    }

    public static void v(String tag, String msg) {
        if (on) {
            Log.v(tag, msg);
        }
    }
}
