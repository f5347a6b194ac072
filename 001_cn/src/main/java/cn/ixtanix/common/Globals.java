/*
 * Keeps process-wide static state: the Application, a shared thread pool, the selected city, and a
 * few order and timer flags. setApplication must run before getApplication returns non-null; it
 * also resets the city name to the whole-country string and reloads the city ID from preferences.
 */
package cn.ixtanix.common;

import android.app.Application;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.TextFormatUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Globals {
    /**
     * Stays null until setApplication is called.
     */
    private static Application sApplication;
    //全局ExecutorService池
    public static ExecutorService mExecutor;
    //选中的城市id
    public static int cityID = 0;
    //选中的城市名称
    public static String cityName = "";

    public static long countTimer = 0;

    public static boolean clickIndex = false;

    public static long orderId = 0;

    public static boolean isOrderDetailZP = false;

    public static boolean isOrderSeat = false;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
        // Every call resets the name to the whole-country label, overwriting any earlier
        // setCityName value.
        cityName = TextFormatUtil.getTextFormat(application, R.string.damai_citylist_whole_country);
        // Integer.parseInt throws NumberFormatException if the stored city ID is not a plain
        // integer, for example an empty string.
        cityID = Integer.parseInt(DamaiShareperfence.getCityId());
    }

    /**
     * 获取单例的ExecutorService线程池
     */
    public static ExecutorService getInstanceExe() {
        // The pool is created lazily: the first check skips locking once it exists, and the second
        // check inside the class lock stops two threads from each creating one.
        if (mExecutor == null) {
            synchronized (Globals.class) {
                if (mExecutor == null) {
                    // A cached pool grows threads on demand and reuses idle ones.
                    mExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return mExecutor;
    }

    public static void setCityName(String cityName) {
        Globals.cityName = cityName;
    }

    public static String getCityName() {
        return Globals.cityName;
    }

    public static void setCityID(int cityID) {
        Globals.cityID = cityID;
    }

    public static int getCityID() {
        return Globals.cityID;
    }
}
