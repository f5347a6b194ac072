// Stand-in for the Bugly SDK's entry (com.tencent.bugly): crash reporting, upgrade and hot-patch
// services are not run here.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    /** The application the SDK was started in: the upgrade check answers there. */
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug, BuglyStrategy strategy) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }
}
