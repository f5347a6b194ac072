/*
 * Holds one lazily created manager that configures the Bugly Beta upgrade module by writing its
 * static fields: automatic upgrade checks, the logo drawable for the large, small and banner
 * icons, the public Downloads directory for the downloaded APK, progress in the notification, and
 * no APK details in the upgrade dialog. init only sets these fields and starts no check itself,
 * and destroy does nothing.
 */
package cn.ixtanix.app.buglySDK.hotupdatemodule;

import android.os.Environment;

import cn.ixtanix.R;
import cn.ixtanix.app.buglySDK.base.IBuglyBaseManager;

import com.tencent.bugly.beta.Beta;

/**
 * 腾讯Bugly SDK管理类 热更新模块
 */
public final class BuglyHotUpdateSDKManager implements IBuglyBaseManager {

    private static BuglyHotUpdateSDKManager smBuglyHotUpdateManager = null;

    private BuglyHotUpdateSDKManager() {
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a manager; every
     * later call returns the same instance.
     */
    public static synchronized BuglyHotUpdateSDKManager getSingleInstance() {
        if (smBuglyHotUpdateManager == null) {
            smBuglyHotUpdateManager = new BuglyHotUpdateSDKManager();
        }
        return smBuglyHotUpdateManager;
    }

    /**
     * init all the other components here
     */
    @Override
    public void init() {
        // 设置是否自动检查更新
        Beta.autoCheckUpgrade = true;
        // 设置更新时展示的大图标id
        Beta.largeIconId = R.drawable.logo;
        // 设置更新时展示的小图标id
        Beta.smallIconId = R.drawable.logo;
        // 设置更新时展示版本更新信息的图标
        Beta.defaultBannerId = R.drawable.logo;
        // 设置下载apk时的存储目录
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 下载时在通知栏显示进度
        Beta.enableNotification = true;
        // 禁止更新的弹窗中显示apk信息
        Beta.canShowApkInfo = false;
    }

    @Override
    public void destroy() {
    }
}
