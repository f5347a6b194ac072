package com.youku.middlewareservice.provider.youku.kvdata;

import android.util.Log;

import java.util.Map;

import org.joor.Reflect;

/**
 * Holds one ApsProvider for the process, taken from inject or from a reflective load on first use.
 * Every wrapper retries the load while sProxy is still null.
 */
public class ApsProviderProxy {
    private static ApsProvider sProxy;

    @SuppressWarnings("rawtypes")
    public static void inject(Class injectCls) {
        if (sProxy != null) return;
        if (!ApsProvider.class.isAssignableFrom(injectCls)) return;

        try {
            sProxy = (ApsProvider) injectCls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed reflective load propagates from here, unlike in the wrappers.
     */
    public static ApsProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl";
            sProxy = Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }

    public static String getConfig(String namespace, String key, String defaultValue) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.getConfig(namespace, key, defaultValue);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl" + "  Throwable: " + e.toString());
            // Returns null, not defaultValue, when loading or calling fails. Callers must handle
            // null even after passing a default.
            return null;
        }
    }

    public static Map getConfigs(String namespace) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.getConfigs(namespace);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl" + "  Throwable: " + e.toString());
            // Returns null on failure, so callers cannot count on getting a map back.
            return null;
        }
    }

    public static boolean registerListener(String namespace, IUpdateListenerInterface listener) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.registerListener(namespace, listener);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl" + "  Throwable: " + e.toString());
            // false covers both a load failure and a false result from the implementation.
            return false;
        }
    }

    public static boolean unregisterListener(String namespace, IUpdateListenerInterface listener) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.unregisterListener(namespace, listener);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.kvdata.ApsProviderImpl" + "  Throwable: " + e.toString());
            // As with registerListener, false does not separate a load failure from a false result
            // of the implementation.
            return false;
        }
    }

}
