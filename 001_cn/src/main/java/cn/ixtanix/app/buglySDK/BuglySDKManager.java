/*
 * Starts the Bugly SDK and passes init and destroy on to three sub-managers for crash reports,
 * hotfix and hot update. The first getSingleInstance call stores the context in a static field and
 * then builds the instance, whose constructor fetches the sub-manager singletons with that
 * context. init runs each sub-manager's init before Bugly.init, which receives a strategy built
 * from the context, the current process name and the app channel and version. The static helpers
 * hand Tinker installation and upgrade checks straight to Beta.
 */
package cn.ixtanix.app.buglySDK;

import android.content.Context;

import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.app.buglySDK.base.IBuglyBaseManager;
import cn.ixtanix.app.buglySDK.crashreportodule.BuglyCrashReportManager;
import cn.ixtanix.app.buglySDK.hotfixmodule.BuglyHotFixSDKManager;
import cn.ixtanix.app.buglySDK.hotupdatemodule.BuglyHotUpdateSDKManager;
import cn.ixtanix.util.SystemUtil;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Buglysdk 统一管理
 */
public final class BuglySDKManager implements IBuglyBaseManager {

    private static final String TAG = "BuglySDKManager";

    /**
     * Set only on the first getSingleInstance call; contexts passed on later calls are ignored.
     */
    private static Context smContext;
    private static BuglySDKManager smBuglySDKManager;

    private BuglyCrashReportManager mBuglyCrashReportManager;
    private BuglyHotFixSDKManager mBuglyHotfixManager;
    private BuglyHotUpdateSDKManager mBuglyHotUpdateSDKManager;

    private BuglySDKManager() {
        mBuglyCrashReportManager = BuglyCrashReportManager.getSingleInstance(smContext);
        mBuglyHotfixManager = BuglyHotFixSDKManager.getSingleInstance(smContext);
        mBuglyHotUpdateSDKManager = BuglyHotUpdateSDKManager.getSingleInstance();
    }

    /**
     * 获取BuglySDKManager对象，单例
     *
     * @param context
     * @return BuglySDKManager单例对象
     */
    public synchronized static BuglySDKManager getSingleInstance(Context context) {
        if (smBuglySDKManager == null) {
            // Assigned before the constructor runs, because the constructor hands smContext to the
            // sub-manager singletons.
            smContext = context;
            smBuglySDKManager = new BuglySDKManager();
        }
        return smBuglySDKManager;
    }

    @Override
    public void init() {
        // The hotfix manager sets its Beta flags and patch listener here, so they are already in
        // place when Bugly.init runs below.
        mBuglyHotfixManager.init();
        mBuglyCrashReportManager.init();
        mBuglyHotUpdateSDKManager.init();

        Bugly.init(smContext, BuglyConstants.BUGLY_APPID, true, initStrategy(smContext));
    }

    @Override
    public void destroy() {
        mBuglyCrashReportManager.destroy();
        mBuglyHotfixManager.destroy();
        mBuglyHotUpdateSDKManager.destroy();
    }

    /**
     * 安装Tinker
     */
    public static void installTinker() {
        Beta.installTinker();
    }

    /**
     * 设置Bugly Crash Report
     *
     * @param context
     * @return
     */
    private BuglyStrategy initStrategy(Context context) {
        CrashReport.UserStrategy strategy = null;
        do {
            if (context == null) {
                // With a null context the loop exits at once and null is returned as the strategy.
                break;
            }
            strategy = new CrashReport.UserStrategy(context);
            String packageName = context.getPackageName();
            String processName = SystemUtil.getProcessName(android.os.Process.myPid());
            // Uploads only from the main process: for package com.a, the process com.a passes and
            // com.a:push does not; a null process name also passes.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppChannel(AppChannelUtil.getChannel(context));
            strategy.setAppVersion(AppChannelUtil.getVersionName());
            strategy.setAppPackageName(context.getPackageName());

        } while (false);

        return strategy;
    }

    /**
     * @param isManual 用户手动点击检查，非用户点击操作请传false
     * @param isSilence 是否显示弹窗等交互[true:没有弹窗和toast] [false:有弹窗或toast]
     */
    public static void checkUpdate(boolean isManual, boolean isSilence) {
        Beta.checkUpgrade(isManual, isSilence);
    }
}
