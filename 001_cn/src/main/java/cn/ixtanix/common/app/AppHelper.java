/*
 * Holds the app version name and code from AppConfig in static fields behind a singleton. init
 * must run before the static getters are useful; until then they return null and -1.
 */
package cn.ixtanix.common.app;

import android.content.Context;
import android.util.Log;

import cn.ixtanix.common.AppConfig;

/**
 * Filename:    AppHelper
 * Description: app helper.
 */

public class AppHelper {

    private static final AppHelper ourInstance = new AppHelper();
    private static String sAppVersionName;
    private static int sAppVersionCode = -1;

    public static AppHelper getInstance() {
        return ourInstance;
    }

    private AppHelper() {
    }

    public void init(Context appContext) {
        // The name is fetched only while it is null or empty, so later init calls keep the first
        // value.
        if (sAppVersionName == null || sAppVersionName.length() == 0) {
            sAppVersionName = AppConfig.getVersion();
        }

        // -1 is the "not yet read" marker, so any non-positive code is fetched again.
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
