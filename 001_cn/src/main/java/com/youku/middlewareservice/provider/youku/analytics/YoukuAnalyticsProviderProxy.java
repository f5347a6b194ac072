/*
 * Routes analytics calls to one shared YoukuAnalyticsProvider held in a static field, so callers
 * use static methods and never hold the provider themselves. The instance comes from one of two
 * places. inject builds a caller-chosen subtype through its no-argument constructor. Otherwise,
 * the first call made while none is set creates a fixed implementation class by name with jOOR.
 * Once set, the instance is reused and later inject calls do nothing, so inject must run before
 * any other method here for the injected type to take effect. Each forwarding method creates the
 * instance if needed, delegates with its arguments unchanged, and logs instead of throwing; the
 * value-returning ones then give null.
 */
package com.youku.middlewareservice.provider.youku.analytics;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.joor.Reflect;

public class YoukuAnalyticsProviderProxy {

    /**
     * Every assignment in this class sits behind a null check, so an instance once stored is kept
     * and reused by all later calls.
     */
    private static YoukuAnalyticsProvider sProxy;

    /**
     * Takes a Class rather than an object and instantiates it here. A null argument throws
     * NullPointerException from isAssignableFrom, which sits outside the try and reaches the
     * caller. If the constructor fails, the stack trace is printed and sProxy stays null, so the
     * next forwarding call falls back to the reflective default.
     */
    public static void inject(Class<?> instance) {
        // 外部注入的代理已经存在，则不再注入
        if(sProxy != null) {
            return;
        }

        // 判断注入的类是否派生自YoukuAnalyticsProvider，如果不是，则注入无效
        if (!YoukuAnalyticsProvider.class.isAssignableFrom(instance)) {
            return;
        }

        try {
            // Class.newInstance needs an accessible no-argument constructor; it can also rethrow
            // checked exceptions from that constructor, which the catch of Exception below takes
            // as well.
            sProxy = (YoukuAnalyticsProvider)instance.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding methods, this has no try block. A missing implementation class or a
     * failing constructor surfaces to the caller as jOOR's runtime exception, and a class that is
     * not a YoukuAnalyticsProvider gives ClassCastException at the cast.
     */
    public static YoukuAnalyticsProvider getProxy() {
        if(sProxy != null) {
            return sProxy;
        }

        // Reflect.on loads the class by name, create calls its no-argument constructor, and get
        // unwraps the new object so it can be cast.
        Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
        sProxy = (YoukuAnalyticsProvider)providerClass.get();

        return sProxy;
    }

/**
 * Every forwarding method below has this shape: build the default implementation if none is
 * stored, call the same-named provider method with the arguments in the same order, and catch any
 * Throwable. The catch covers both creation and the delegated call, so an exception thrown inside
 * the provider's own utCustomEvent is logged with the same creation-error text.
 */
public static void utCustomEvent(String arg0, int arg1, String arg2, String arg3, String arg4, Map<String, String> arg5){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        // If creation above threw, this line is skipped and the event is dropped. sProxy is still
        // null then, so the next call of any method retries creation.
        sProxy.utCustomEvent(arg0, arg1, arg2, arg3, arg4, arg5);
    } catch(Throwable e) {
        // Uses tag OneService and the error level. The message names the implementation class and
        // appends only the throwable's toString, so no stack trace is logged.
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Same parameter list as utCustomEvent; the two differ only in which provider method receives the
 * call.
 */
public static void utSamplingCustomEvent(String arg0, int arg1, String arg2, String arg3, String arg4, Map<String, String> arg5){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.utSamplingCustomEvent(arg0, arg1, arg2, arg3, arg4, arg5);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Seven-argument overload; the extra trailing String is passed on as the last argument of the
 * provider's matching overload.
 */
public static void utSamplingCustomEvent(String arg0, int arg1, String arg2, String arg3, String arg4, Map<String, String> arg5, String arg6){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.utSamplingCustomEvent(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Four-argument overload whose last parameter is any Map; Java picks between this and the next
 * overload by argument count.
 */
public static void startSessionForUt(Activity arg0, String arg1, String arg2, Map<String, String> arg3){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.startSessionForUt(arg0, arg1, arg2, arg3);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Three-argument overload whose last parameter is declared as HashMap, so a caller holding only a
 * Map reference must cast or copy it to use this version.
 */
public static void startSessionForUt(Activity arg0, String arg1, HashMap<String, String> arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.startSessionForUt(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Two strings and a parameter map go to the provider as given; this method does no null checks, so
 * how null values are treated is decided by the provider.
 */
public static void utControlClick(String arg0, String arg1, Map<String, String> arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.utControlClick(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Takes Object rather than Activity and does no type check here. Whatever the provider throws for
 * an unsuitable object is caught and logged, and the caller is not told.
 */
public static void ignorePage(Object arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.ignorePage(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Same Object-typed pass-through as pageAppear; only the target provider method differs.
 */
public static void pageAppearDonotSkip(Object arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.pageAppearDonotSkip(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Accepts any object as the page; like the other page methods, failures become a log line rather
 * than an exception.
 */
public static void pageAppear(Object arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.pageAppear(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Counterpart of pageAppear on the provider; this class does not check that the two calls are
 * paired for the same object.
 */
public static void pageDisAppear(Object arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.pageDisAppear(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Takes no arguments, but on a first call it still creates the default implementation. Calling it
 * early therefore also fixes which provider later inject calls will find.
 */
public static void skipNextPageBack(){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.skipNextPageBack();
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * View, parameter map and string are passed through unchanged. No tracking state is kept in this
 * class; any state lives in the provider.
 */
public static void setTrackerTagParam(View arg0, Map<String, String> arg1, String arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.setTrackerTagParam(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Passes the view to the provider as is; a null view is not rejected here.
 */
public static void scanView(View arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.scanView(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Differs from setTrackerTagParam by an extra String second argument, which is forwarded in the
 * same position.
 */
public static void setTrackerTagParamWithIndex(View arg0, String arg1, Map<String, String> arg2, String arg3){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.setTrackerTagParamWithIndex(arg0, arg1, arg2, arg3);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Pairs with setIgnoreTagForExposureView below; both only forward the view, so the effect of
 * calling them in either order is up to the provider.
 */
public static void clearIgnoreTagForExposureView(View arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.clearIgnoreTagForExposureView(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Forwards the view unchanged; exceptions from the provider are swallowed after logging.
 */
public static void setIgnoreTagForExposureView(View arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.setIgnoreTagForExposureView(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Forwards the activity; a null activity reaches the provider unchecked.
 */
public static void addToTrack(Activity arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.addToTrack(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Returns the provider's map itself, with no copy made here.
 */
public static Map<String, String> getLastControlArgsMap(){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        return sProxy.getLastControlArgsMap();
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
    // Reached only after a Throwable. A null result therefore means either a failure or a null
    // returned by the provider, and callers must handle both.
    return null;
}
/**
 * No arguments; it relies only on whatever exposure state the provider already holds.
 */
public static void commitExposureData(){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.commitExposureData();
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Same no-argument pass-through as commitExposureData; the two are not ordered against each other
 * here.
 */
public static void refreshExposureData(){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.refreshExposureData();
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Forwards the activity to the provider's method of the same name and adds nothing of its own.
 */
public static void arouseLaunchSendReadyToDraw(Activity arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.arouseLaunchSendReadyToDraw(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * First of the AppStart methods. Each one forwards the activity and the Uri, and the later ones
 * add numeric arguments that are passed on without range checks.
 */
public static void AppStartPageCreate(Activity arg0, Uri arg1){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageCreate(arg0, arg1);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * The long argument is forwarded as is; this class does not check its value or its order against
 * other AppStart calls.
 */
public static void AppStartPageInit(Activity arg0, Uri arg1, long arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageInit(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Same signature as AppStartPageInit; only the target provider method differs.
 */
public static void AppStartPageLoad(Activity arg0, Uri arg1, long arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageLoad(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Same signature as AppStartPageLoad, forwarded to the provider's render method.
 */
public static void AppStartPageRender(Activity arg0, Uri arg1, long arg2){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageRender(arg0, arg1, arg2);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Passes an int and a String after the activity and Uri; neither is checked or mapped here.
 */
public static void AppStartPageError(Activity arg0, Uri arg1, int arg2, String arg3){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageError(arg0, arg1, arg2, arg3);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Five trailing long values are forwarded in their given order. Swapping any two at the call site
 * would not be detected, since all share one type.
 */
public static void AppStartPageBack(Activity arg0, Uri arg1, long arg2, long arg3, long arg4, long arg5, long arg6){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        sProxy.AppStartPageBack(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
}
/**
 * Returns the provider's string directly. On any Throwable, including a failed first creation, the
 * method falls through to the null below.
 */
public static String getDefaultTrackerPageSpmUrl(Activity arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        return sProxy.getDefaultTrackerPageSpmUrl(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
    // Null here means the lookup failed; a null returned by the provider itself looks the same to
    // the caller.
    return null;
}
/**
 * Same lazy-create, delegate and null-on-failure shape as getDefaultTrackerPageSpmUrl.
 */
public static String getDefaultTrackerPageSpmPre(Activity arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        return sProxy.getDefaultTrackerPageSpmPre(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
    return null;
}
/**
 * Last of the three activity-based string getters; a failure is logged and the caller gets null.
 */
public static String getDefaultTrackerPageScmPre(Activity arg0){
    try {
        if (sProxy == null) {
            Reflect providerClass = Reflect.on("com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl").create();
            sProxy = (YoukuAnalyticsProvider)providerClass.get();
        }
        return sProxy.getDefaultTrackerPageScmPre(arg0);
    } catch(Throwable e) {
        Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.analytics.YoukuAnalyticsProviderImpl" + "  Throwable: " + e.toString());
    }
    // Only reached after the catch above has logged the error.
    return null;
}
}
