package cn.ixtanix;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.app.Application;
import android.util.DisplayMetrics;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppHelper;
import cn.ixtanix.common.app.NotificationChannelUtil;
import cn.ixtanix.common.tlog.TLogAgent;
import cn.ixtanix.common.user.AnalyticsAgent;
import cn.ixtanix.commonbusiness.nav.NavLauncher;
import cn.ixtanix.app.buglySDK.BuglySDKManager;
import cn.ixtanix.chat.helper.ChatCustomHelper;
import cn.ixtanix.homepage.update.UpdateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application (the manifest names it). It runs the start-up code and holds the global
 * state that screens share: the chosen city, screen metrics, the order/seat flags and the
 * error-code tips that SplashHelper loads. The old DamaiApplication was the same class under another
 * name; its callers use this one.
 */
public class DamaiApplication extends Application {

    public static DamaiApplication instance;

    /** Screen metrics, filled in onCreate. */
    public static DisplayMetrics metrics = new DisplayMetrics();
    public static int currentWidth;
    public static int designWidth;
    public static int designhight;

    /** 选中的城市 */
    public static int cityID;
    public static String cityName = "";

    /** Server tips by error code; SplashHelper fills it, ToastUtil reads it. */
    public static Map<Integer, String> codeTipsPair = new HashMap<>();

    public static boolean isFirst = true;
    public static boolean isOrderSeat = false;
    public static boolean isBindMobile = false;
    public static boolean clickIndex = false;
    public static long orderId = 0;
    public static long countTimer = 0;

    /** Set while UpdateService downloads a new version. */
    public static boolean isDownloading = false;

    /** The old splash screen sets it to 0; the old home fragments read it. */
    public int firstLoadApp = 1;

    @Override
    public void onCreate() {
        long bootStartTime = System.currentTimeMillis();
        super.onCreate();
        instance = this;
        metrics.setTo(getResources().getDisplayMetrics());
        currentWidth = metrics.widthPixels;
        designWidth = metrics.widthPixels;
        designhight = metrics.heightPixels;

        Globals.setApplication(this);
        cityID = Globals.getCityID();
        cityName = Globals.getCityName();
        AppHelper.getInstance().init(this);
        // The image loader every list and page uses (ImageLoader.getInstance().displayImage).
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        TLogAgent.initTlog(this);
        NotificationChannelUtil.registerDefaultChannel();
        new NavLauncher().init();
        AnalyticsAgent.initUtanalytics(this);
        AnalyticsAgent.initOnlineMonitor(this, this, true, bootStartTime);
        UpdateUtil.initMtlUpdate(this);
        BuglySDKManager.getSingleInstance(this).init();
        // the chat pages' title bar, bubbles and menus: the IM SDK builds its pages with them
        ChatCustomHelper.initCustom();
    }

    public static DamaiApplication getInstance() {
        return instance;
    }

    public static DamaiApplication getDamaiInstance() {
        return instance;
    }

    public static DamaiApplication getSelf() {
        return instance;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return instance != null ? instance.getResources().getDisplayMetrics() : metrics;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity() {
        return getDisplayMetrics().density;
    }

    public static int getCityID() {
        return cityID;
    }

    public static void updateDownload() {
        isDownloading = true;
    }

    public static void finishDownLoad() {
        isDownloading = false;
    }
}
