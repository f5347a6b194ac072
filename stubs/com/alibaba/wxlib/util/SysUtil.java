// Stand-in for the IM SDK's system utilities (com.alibaba.wxlib.util, outside code): the
// running application, whether a package has a live process, and a package's launcher intent.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class SysUtil {
    public static Application sApp = currentApplication();

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The running application (read each time: a test starts a new one). */
    public static Application getApplication() {
        return currentApplication();
    }

    public static boolean isAppAlive(String packageName) {
        ActivityManager am = (ActivityManager) sApp.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName != null && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static Intent getLauncherIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(packageName);
    }
}
