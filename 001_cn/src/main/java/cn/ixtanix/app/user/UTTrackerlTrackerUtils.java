/*
 * Offers one static hook whose body writes a fixed debug line to the Android log.
 */
package cn.ixtanix.app.user;

import android.util.Log;

public class UTTrackerlTrackerUtils {

    public static void setUTTrackerGlobalProperty(String key, String value) {
        Log.d("wxq", "--------");
    }

}
