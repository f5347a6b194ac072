/*
 * Forwards hop-callback updates to one OneHopProvider kept in a static field, set by inject or
 * created by reflection on first use. inject is ignored once the field is set, so it has to run
 * before the first update.
 */
package com.youku.middlewareservice.provider.detail;

import android.util.Log;

import org.joor.Reflect;

public class OneHopProviderProxy {
    private static OneHopProvider sProxy;

    /**
     * Skips classes that do not implement OneHopProvider; an instantiation error is only printed.
     */
    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }

        if (!OneHopProvider.class.isAssignableFrom(clazz)) {
            return;
        }

        try {
            sProxy = (OneHopProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OneHopProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.detail.OneHopProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Failures, including those thrown by the provider, are logged and dropped, so the caller gets
     * no signal.
     */
    public static void updateOneHopCallback(String source) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.detail.OneHopProviderImpl").create().get();
            }
            sProxy.updateOneHopCallback(source);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.detail.OneHopProviderImpl  Throwable: " + t.toString());
        }
    }
}
