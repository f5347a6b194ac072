/*
 * Holds one shared ConstValueProvider in a static field and forwards the static WiFi() and wifi()
 * calls to it. The instance comes from inject, which must run before any other call to take
 * effect, or it is created on first use by reflection from a fixed implementation class name. The
 * forwarders catch any Throwable, log it and return null.
 */
package com.youku.middlewareservice.provider.support;

import android.util.Log;

import org.joor.Reflect;

public class ConstValueProviderProxy {
    private static ConstValueProvider  sProxy;

    /**
     * Keeps the first provider that was set. Classes not implementing ConstValueProvider are
     * ignored, and a failed newInstance leaves the field null for lazy creation.
     */
    public static void inject(Class clazzImpl) {
        if (sProxy != null) {
            return;
        }
        if (!ConstValueProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (ConstValueProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConstValueProvider getProxy() {
        if (sProxy == null) {
            // Unlike in the static forwarders, a failure here is not caught and reaches the
            // caller.
            sProxy = (ConstValueProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.ConstValueProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * 获取wifi字符串
     */
    public static String WiFi() {
        try {
            if (sProxy == null) {
                sProxy = (ConstValueProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.ConstValueProviderImpl").create().get();
            }

            return sProxy.WiFi();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.ConstValueProviderImpl  Throwable: " + e.toString());

            return null;
        }
    }

    public static String wifi() {
        try {
            if (sProxy == null) {
                sProxy = (ConstValueProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.ConstValueProviderImpl").create().get();
            }

            return sProxy.wifi();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.ConstValueProviderImpl  Throwable: " + e.toString());

            return null;
        }
    }
}
