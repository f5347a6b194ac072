// Stand-in for the WindVane web container SDK (not served): the phone's identifiers; a test device has none.
package android.taobao.windvane.util;

import android.content.Context;

public class PhoneInfo {
    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }
}
