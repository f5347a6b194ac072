/*
 * Static entry point that forwards cache lookups to a single OnePCacheProvider held in a shared
 * static field. The instance comes either from inject, given a class, or is created lazily by
 * reflection from a fixed implementation class name on first use. inject only takes effect while
 * the field is still null, so it must run before any lookup or getProxy call. Each forwarding
 * method catches any Throwable, logs it and returns null, so a failed creation and a missing value
 * look the same to callers.
 */
package com.youku.middlewareservice.provider.config;

import android.net.Uri;
import android.util.Log;

import org.joor.Reflect;

public class OnePCacheProviderProxy {
    /**
     * Shared by all static methods; once non-null, nothing here replaces it.
     */
    private static OnePCacheProvider sProxy;

    /**
     * Ignores the class when a provider is already set or when the class does not implement
     * OnePCacheProvider; if the no-argument instantiation throws, the trace is printed and the
     * field stays null, so the next lookup falls back to reflection.
     */
    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }

        if (!OnePCacheProvider.class.isAssignableFrom(clazz)) {
            return;
        }

        try {
            sProxy = (OnePCacheProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding methods, this has no catch, so a failure to load or construct the
     * implementation reaches the caller.
     */
    public static OnePCacheProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl").create().get();
        }
        return sProxy;
    }

    public static String getCacheByConfigName(String key) {

        // The catch covers both the reflective creation and the delegated call, so an exception
        // thrown inside the provider is logged with the same creation message.
        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl").create().get();
            }
            return sProxy.getCacheByConfigName(key);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl  Throwable: " + t.toString());
        }
        return null;
    }

    /**
     * Returns null on any failure rather than a value derived from default_value; the default is
     * only passed through to the provider.
     */
    public static Uri getCacheByConfigName(String key, String default_value) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl").create().get();
            }
            return sProxy.getCacheByConfigName(key, default_value);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl  Throwable: " + t.toString());
        }
        return null;
    }

    public static String getCache(String key) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl").create().get();
            }
            return sProxy.getCache(key);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl  Throwable: " + t.toString());
        }
        return null;
    }

    /**
     * On failure this returns null, not default_cache.
     */
    public static String getCache(String key, String default_cache) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl").create().get();
            }
            return sProxy.getCache(key, default_cache);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.config.OnePCacheProvideImpl  Throwable: " + t.toString());
        }
        return null;
    }

}
