package com.youku.middlewareservice.provider.config;


import android.util.Log;

import org.joor.Reflect;

public class OneConfigProviderProxy {
    private static OneConfigProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!OneConfigProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (OneConfigProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OneConfigProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OneConfigProviderImpl").create().get();
        }
        return sProxy;
    }

    public static <T> T getConfig(String namespace, String key, T defaultValue) {
        try {
            return getProxy().getConfig(namespace, key, defaultValue);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.config.OneConfigProviderImpl  Throwable: " + t.toString());
        }
        return defaultValue;
    }
}
