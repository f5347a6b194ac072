// Stand-in for the Bugly upgrade and hot-patch SDK (com.tencent.bugly.beta): the settings are kept,
// no patch is ever downloaded or installed, and an upgrade check finds no newer version.
package com.tencent.bugly.beta;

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

    /** No newer version is ever found. */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    /** No patch is ever downloaded, so there is nothing to apply. */
    public static void applyDownloadedPatch() {
    }

    public static void installTinker() {
    }
}
