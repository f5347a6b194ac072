package com.youku.middlewareservice.provider.info;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class AppInfoProviderProxy {
    private static AppInfoProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!AppInfoProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (AppInfoProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppInfoProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.info.AppInfoProviderImpl").create().get();
        }
        return sProxy;
    }

    public static Application getApplication() {
        try {
            return getProxy().getApplication();
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.AppInfoProviderImpl  Throwable: " + t.toString());
        }
        return null;
    }

    public static Context getAppContext() {
        try {
            return getProxy().getAppContext();
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.AppInfoProviderImpl  Throwable: " + t.toString());
        }
        return null;
    }

    public static boolean isDebuggable() {
        try {
            return getProxy().isDebuggable();
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.AppInfoProviderImpl  Throwable: " + t.toString());
        }
        return false;
    }
}
