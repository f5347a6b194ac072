/*
 * Calls finish on every activity currently held in the shared static list, in list order.
 */
package cn.ixtanix.commonbusiness.util;

import android.app.Activity;

import java.util.ArrayList;

public class ExitUtil {
    private static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void finish() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
