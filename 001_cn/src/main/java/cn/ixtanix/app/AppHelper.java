/*
 * Keeps the app's version name and code in static fields, which init fills from AppConfig and the
 * static getters read.
 */
package cn.ixtanix.app;

import android.content.Context;
import android.util.Log;

import cn.ixtanix.common.AppConfig;

/**
 * 全局类，记录一些程序运行环境的信息
 */

public class AppHelper {
    private static String sAppVersionName;
    private static final AppHelper ourInstance = new AppHelper();
    /**
     * -1 means not loaded yet, and getAppVersionCode returns it until init runs.
     */
    private static int sAppVersionCode = -1;

    public static AppHelper getInstance() {
        return ourInstance;
    }

    private AppHelper() {

    }

    public void init(Context context) {
        //获取版本信息
        if (sAppVersionName == null || sAppVersionName.length() == 0) {
            sAppVersionName = AppConfig.getVersion();
        }
        if (sAppVersionCode <= 0) {
            sAppVersionCode = AppConfig.getVersionCode();
        }
        Log.d("app-debug", "app version name=" + sAppVersionName + " , version code =" + sAppVersionCode);
    }

    public static String getAppVersionName() {
        return sAppVersionName;
    }

    public static int getAppVersionCode() {
        return sAppVersionCode;
    }
}
