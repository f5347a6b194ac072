package com.youku.middlewareservice.provider.analytics;

import android.util.Log;
import android.view.View;

import org.joor.Reflect;

import java.util.Map;

public class AnalyticsProviderProxy {
    private static AnalyticsProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!AnalyticsProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (AnalyticsProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AnalyticsProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void utCustomEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String, String> map) {
        try {
            getProxy().utCustomEvent(pageName, eventId, arg1, arg2, arg3, map);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl  Throwable: " + t.toString());
        }
    }

    public static void setTrackerTagParam(View view, Map<String, String> args, String var) {
        try {
            getProxy().setTrackerTagParam(view, args, var);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl  Throwable: " + t.toString());
        }
    }

    public static void setTrackerTagParamWithIndex(View view, String id, Map<String, String> args, String var) {
        try {
            getProxy().setTrackerTagParamWithIndex(view, id, args, var);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.analytics.AnalyticsProviderImpl  Throwable: " + t.toString());
        }
    }
}
