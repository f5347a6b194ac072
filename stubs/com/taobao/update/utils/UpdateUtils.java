// Stand-in for the update runtime's utilities (com.taobao.update.utils, outside code): kills the
// app's other processes (named "<package>:...").
package com.taobao.update.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class UpdateUtils {
    public static void killChildProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid != Process.myPid() && info.processName.startsWith(context.getPackageName() + ":")) {
                Process.killProcess(info.pid);
            }
        }
    }
}
