/*
 * Starts the WindVane web container. initWindVane gathers device and app values, maps the app
 * environment to a WindVane environment, and hands them to initWdBasic. initWdBasic initializes
 * the SDK, then registers offline packages, JS APIs, the URL intercept handler, the bridge, the
 * "jsBridgeForNav" plugin and the event listener. The handlers it registers from this package are
 * DamaiURLIntercepterHandlerImp, JsBridgeForNav and DamaiJsEventListener.
 */
package cn.ixtanix.h5contained;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.debug.WVDebug;
import android.taobao.windvane.extra.config.TBConfigManager;
import android.taobao.windvane.extra.jsbridge.TBJsApiManager;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.monitor.WVLocPerformanceMonitor;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.util.EnvUtil;
import android.taobao.windvane.util.PhoneInfo;
import android.taobao.windvane.util.TaoLog;

import cn.ixtanix.common.AppConfig;

/**
 * Desc:Windvane初始化管理web容器
 */
public class WindvaneAgent {

    public static void initWindVane(Context context) {
        WVAppParams appParams = new WVAppParams();
        // IMEI and IMSI are optional: any Throwable here is swallowed and those fields stay unset.
        try {
            appParams.imei = PhoneInfo.getImei(context);
            appParams.imsi = PhoneInfo.getImsi(context);
        } catch (Throwable e) {

        }
        appParams.appKey = AppConfig.getAppKey();
        appParams.ttid = AppConfig.getTtid();
        appParams.appTag = "DM";
        appParams.appVersion = AppConfig.getVersion();

        // An environment other than test, prepare or online leaves the WindVane environment mode
        // untouched.
        if (AppConfig.getEnv() == AppConfig.EnvMode.test) {
            WindVaneSDK.setEnvMode(EnvEnum.DAILY);
        } else if (AppConfig.getEnv() == AppConfig.EnvMode.prepare) {
            WindVaneSDK.setEnvMode(EnvEnum.PRE);
        } else if (AppConfig.getEnv() == AppConfig.EnvMode.online) {
            WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        }
        // Uses the cache directory name "cache" and a cache size of 0.
        initWdBasic(context, "cache", 0, appParams);
    }

    /**
     * Desc:初始化基础配置
     */
    public static void initWdBasic(Context context, String hdCacheDir, int wdCacheSize, WVAppParams params) {
        //关闭日志开关
        TaoLog.setLogSwitcher(false);
        //完成windVane的初始化工作
        WindVaneSDK.init(context, hdCacheDir, wdCacheSize, params);

		/* 离线包初始化 */
        //初始化PackageAPP解析，初始化拦截器
        WVPackageAppManager.getInstance().init(context, true);

        /* jsapi初始化 */
        TBJsApiManager.initJsApi();

		/* URL拦截器初始化 */
        DamaiURLIntercepterHandlerImp handlerImp = new DamaiURLIntercepterHandlerImp(context);
        // From this point DamaiURLIntercepterHandlerImp is the registered URL intercept handler.
        WVURLInterceptService.registerWVURLInterceptHandler(handlerImp);

		/* jsbridge初始化 */
        WVJsBridge.getInstance().init();

		/* jsbrige注册 */
        WVAPI.setup();

        WVDebug.init();

        // 初始化H5Config
        TBConfigManager.getInstance().init(context);

        // 注册jsBridgeForNav插件
        WVPluginManager.registerPlugin("jsBridgeForNav", JsBridgeForNav.class);

        /* 监听H5端发送事件 */
        WVEventService.getInstance().addEventListener(new DamaiJsEventListener());

        //debug下打开导航性能监控开关
        if (EnvUtil.isDebug()) {
            // Debug builds only: the performance monitor is switched on and added as a listener
            // for backward events. Event 3009 is sent right after, so the new listener is already
            // registered when it goes out.
            WVLocPerformanceMonitor.setOpenLocPerformanceMonitor(true);
            WVEventService.getInstance().addEventListener(WVLocPerformanceMonitor.getInstance(), WVEventService.WV_BACKWARD_EVENT);
            WVEventService.getInstance().onEvent(3009);
        }

		/* WV监控初始化 */
        WVMonitor.init();
    }

}
