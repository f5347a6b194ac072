// Stand-in for the WindVane web container SDK (not served): whether the app is a debug build.
package android.taobao.windvane.util;

public class EnvUtil {
    public static boolean isDebug() {
        return false;
    }
}
