// Stand-in for the Bugly upgrade and hot-patch SDK (com.tencent.bugly.beta): the settings are kept,
// no patch is ever downloaded or installed, and an upgrade check finds no newer version.
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.io.File;

public class Beta {
    public static boolean autoCheckUpgrade;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean enableNotification;
    public static boolean canShowApkInfo;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static BetaPatchListener betaPatchListener;

    /** No newer version is ever found; a manual check that isn't silent says so in a toast, as the SDK does. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && Bugly.applicationContext != null) {
            Toast.makeText(Bugly.applicationContext, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** No patch is ever downloaded, so there is nothing to apply. */
    public static void applyDownloadedPatch() {
    }

    public static void installTinker() {
    }
}
