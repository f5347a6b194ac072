/*
 * Holds a lazily created singleton for Bugly crash reporting; the first getSingleInstance call
 * fixes the static context, and init and destroy do nothing. doSetupStrategy builds a
 * CrashReport.UserStrategy from a context, tags it with the channel, version and package name, and
 * limits uploads to the main process.
 */
package cn.ixtanix.app.buglySDK.crashreportodule;

import android.content.Context;

import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.app.buglySDK.base.IBuglyBaseManager;
import cn.ixtanix.util.SystemUtil;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 作用：BuglyCrashReportManager错误日志上报处理，单例
 */

public final class BuglyCrashReportManager implements IBuglyBaseManager {

    private static final String TAG = "BuglyCrashReportManager";

    private static Context smContext;
    private static BuglyCrashReportManager smBuglyCrashReportManager;

    private BuglyCrashReportManager() {
    }

    /**
     * 获取BuglyCrashReportManager对象，单例
     *
     * @param context
     * @return BuglyCrashReportManager单例对象
     */
    public synchronized static BuglyCrashReportManager getSingleInstance(Context context) {
        // The method is synchronized on the class, so concurrent first calls create one instance
        // and keep the first context.
        if (smBuglyCrashReportManager == null) {
            smContext = context;
            smBuglyCrashReportManager = new BuglyCrashReportManager();
        }
        return smBuglyCrashReportManager;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
    }

    /**
     * 构建上报策略，context为null时返回null
     */
    private CrashReport.UserStrategy doSetupStrategy(Context context) {
        CrashReport.UserStrategy strategy = null;
        do {
            if (context == null) {
                // The do-while(false) lets a null context break straight to the return, which
                // gives a null strategy.
                break;
            }
            strategy = new CrashReport.UserStrategy(context);
            String packageName = context.getPackageName();
            String processName = SystemUtil.getProcessName(android.os.Process.myPid());
            // True when this process name equals the package name, or when the name cannot be read
            // and is null.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            strategy.setAppChannel(AppChannelUtil.getChannel(context));
            strategy.setAppVersion(AppChannelUtil.getVersionName());
            strategy.setAppPackageName(context.getPackageName());

        } while (false);

        return strategy;
    }
}
