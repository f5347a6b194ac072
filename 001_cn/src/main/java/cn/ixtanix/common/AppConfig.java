package cn.ixtanix.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import cn.ixtanix.common.app.AppChannelUtil;

/**
 * The build's settings: environment, channel (ttid), app key, version, debug flag and the UT
 * switch. Version and debug flag are read from the running application's package.
 */
public class AppConfig {

    public enum EnvMode {
        online, prepare, test
    }

    /** Key the sign-in, UT and mtop SDKs are registered with; the real key is not part of the source. */
    private static final String APP_KEY = "YOUR_APPKEY";

    private static EnvMode sEnvMode = EnvMode.online;

    private static boolean sIsUtEnabled = true;

    public static EnvMode getEnv() {
        return sEnvMode;
    }

    public static EnvMode getEnvMode() {
        return sEnvMode;
    }

    /**
     * Requests go through the mtop gateway rather than the older http api.
     */
    public static boolean MtopEnabled() {
        return true;
    }

    public static String getTtid() {
        return AppChannelUtil.getChannel(Globals.getApplication());
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getMtlAppId() {
        Application application = Globals.getApplication();
        if (application == null) {
            return "";
        }
        String packageName = application.getPackageName();
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static boolean isDebugable() {
        Application application = Globals.getApplication();
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return isDebugable();
    }

    public static boolean isDebuggable() {
        return isDebugable();
    }

    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }

    public static boolean getIsUtEnabled() {
        return sIsUtEnabled;
    }

    public static void setIsUtEnabled(boolean isUtEnabled) {
        sIsUtEnabled = isUtEnabled;
    }

    private static PackageInfo getPackageInfo() {
        Application application = Globals.getApplication();
        if (application == null) {
            return null;
        }
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
