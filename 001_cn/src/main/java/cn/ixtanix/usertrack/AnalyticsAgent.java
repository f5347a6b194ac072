/*
 * Sets up the UT analytics tracker and the APM monitor, taking version, channel, app key and debug
 * mode from AppConfig. initUtanalytics runs only when AppConfig's UT flag is on. It registers an
 * IUTApplication callback with the UT singleton and turns off automatic page tracking. In debug
 * builds it also switches on real-time debug upload. initOnlineMonitor passes page layers and a
 * timeout to TaobaoApm, then starts it with the application. The instance methods read and write
 * the same AppConfig flag that initUtanalytics checks.
 */
package cn.ixtanix.usertrack;

import android.app.Application;
import android.content.Context;

import cn.ixtanix.app.AppBundle;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;

import com.taobao.apm.monitor.TaobaoApm;
import com.taobao.apm.monitor.TaobaoOnlineStatistics;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;

/**
 * 使用UT封装的工具类 负责初始化UT 以及 APM
 */
public class AnalyticsAgent {

    //初始化UT
    public static void initUtanalytics(final Context context) {

        if (AppConfig.getIsUtEnabled()) {
            // The getters in this callback read AppConfig each time they run, not at registration,
            // so they return whatever AppConfig holds at that moment.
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
                    // A new authentication object, keyed with AppConfig's app key, is built on
                    // every call.
                    return new UTSecuritySDKRequestAuthentication(AppConfig.getAppKey());
                }

                @Override
                public boolean isUTLogEnable() {
                    return true;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    // No crash listener is given and the next getter reports UT's crash handler as
                    // disabled, which keeps crash capture out of UT.
                    return null;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return true;
                }
            });


            // With auto page tracking off, page enter and leave events come only from explicit
            // calls such as DaMaiUserTrack.pageEnter.
            UTAnalytics.getInstance().turnOffAutoPageTrack();

            // 设置实时日志发送接口
            if (AppConfig.isDebugable()) {
                // Real-time debug settings are built only when AppConfig.isDebugable() is true, so
                // other builds never enable this upload.
                HashMap<String, String> debugInfo = new HashMap<String, String>();
                debugInfo.put("debug_api_url", "http://debug-upload.example/online/UploadRecords.do");
                debugInfo.put("debug_key", "testtest_app");
                debugInfo.put("debug_sampling_option", "true");
                UTAnalytics.getInstance().turnOnRealTimeDebug(debugInfo);
            }
        }
    }

    //初始化APM
    public static void initOnlineMonitor(Application application,final Context context,  boolean onlineMonitorEnabled, long mtopChannelTimeout) {

        // Nothing is set up when the flag is false.
        if (onlineMonitorEnabled) {
            // 页面分层信息加入
            String[] layers = new String[] {
                    AppBundle.SplashMainActivity(),
                    AppBundle.MainActivity(),
            };
            try {
                // The layer array holds the splash and main activity names from AppBundle, in that
                // order, and goes to TaobaoApm.a with the timeout before the application is passed
                // in.
                TaobaoApm.a(layers, mtopChannelTimeout);
                if (AppConfig.isDebugable()) {
                    // Set between the two TaobaoApm.a calls, and only in debug builds.
                    TaobaoOnlineStatistics.b = true;
                }
                TaobaoApm.a(application, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The write goes only to AppConfig's shared flag; nothing here re-runs or undoes
     * initUtanalytics.
     */
    public void setUtEnabled(boolean isUtEnabled) {
        AppConfig.setIsUtEnabled(isUtEnabled);
    }

    public boolean isUtEnabled() {
        return AppConfig.getIsUtEnabled();
    }
}
