/*
 * Passes one key and value to setGlobalProperty on the default tracker from UTAnalytics.
 */
package cn.ixtanix.utils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

public class UTTrackerlTrackerUtils {

    public static void  setUTTrackerGlobalProperty(String strKey, String source){
        UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
        defaultTracker.setGlobalProperty(strKey, source);
    }
}
