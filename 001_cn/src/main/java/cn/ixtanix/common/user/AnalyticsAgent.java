/*
 * Starts two analytics services: user tracking, gated by a config flag, and online performance
 * monitoring, which runs only in the main process. Tracking registers an anonymous callback object
 * that reads version, channel, app key and debug state from AppConfig. Monitoring records the boot
 * activities and start time before calling init. The instance methods read and write the same flag
 * that gates tracking, so a change affects only later calls to initUtanalytics.
 */
package cn.ixtanix.common.user;

import android.app.Application;
import android.content.Context;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.apm.monitor.TaobaoApm;
import com.taobao.apm.monitor.TaobaoOnlineStatistics;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public class AnalyticsAgent {
    public static void initUtanalytics(Context context) {
        if (AppConfig.getIsUtEnabled()) {
            // Each callback calls AppConfig when it is invoked rather than capturing values here,
            // so it reflects the config at the time of the call.
            UTAnalytics.getInstance().setAppApplicationInstance(Globals.getApplication(), new IUTApplication() {

                @Override
                public String getUTAppVersion() {
                    return AppConfig.getVersion();
                }

                @Override
                public String getUTChannel() {
                    return AppConfig.getTtid();
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    // A new authentication object, keyed by the current app key, is built on every
                    // call to this getter.
                    return new UTSecuritySDKRequestAuthentication(AppConfig.getAppKey());
                }

                @Override
                public boolean isUTLogEnable() {
                    return AppConfig.isDebugable();
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return true;
                }
            });
            UTAnalytics.getInstance().turnOffAutoPageTrack();
        }
    }

    /**
     * taobao apm init
     */
    public static void initOnlineMonitor(Application application, Context context, boolean isMainProcess, long mBootStartTime) {
        if (isMainProcess) {
            // The boot path is the splash activity followed by the main activity, with both names
            // supplied by AppBundle.
            String[] bootActivityArray = new String[]{AppBundle.SplashMainActivity(), AppBundle.MainActivity()};
            try {
                TaobaoApm.setBootPath(bootActivityArray,
                        mBootStartTime);
                // Test monitor logging is switched on only in debug builds, and it is set before
                // TaobaoApm.init runs.
                if (AppConfig.isDebugable()) {
                    TaobaoOnlineStatistics.sTestAppMonitorLog = true;
                }
                TaobaoApm.init(application,
                        context);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Writes the flag that initUtanalytics checks. Unlike the static init methods, this method
     * needs an AnalyticsAgent instance.
     */
    public void setUtEnabled(boolean flag) {
        AppConfig.setIsUtEnabled(flag);
    }

    public boolean isUtEnabled() {
        return AppConfig.getIsUtEnabled();
    }
}
