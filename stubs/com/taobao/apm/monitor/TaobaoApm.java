/*
 * Stand-in for the APM (performance monitor) SDK's entry (com.taobao.apm.monitor.TaobaoApm):
 * keeps the boot path it is given, monitors nothing. a(...) are the SDK's short names for
 * setBootPath and init.
 */
package com.taobao.apm.monitor;

import android.app.Application;
import android.content.Context;

public class TaobaoApm {
    private static String[] sBootPath = new String[0];
    private static long sBootStartTime;

    public static void setBootPath(String[] bootActivities, long bootStartTime) {
        sBootPath = bootActivities == null ? new String[0] : bootActivities.clone();
        sBootStartTime = bootStartTime;
    }

    public static void init(Application application, Context context) {
    }

    public static void a(String[] bootActivities, long bootStartTime) {
        setBootPath(bootActivities, bootStartTime);
    }

    public static void a(Application application, Context context) {
        init(application, context);
    }
}
