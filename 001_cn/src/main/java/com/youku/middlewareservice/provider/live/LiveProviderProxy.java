/*
 * Static facade that forwards the two setup calls to one shared LiveProvider. The provider comes
 * from inject if that ran first, or else is created reflectively from the fixed impl class name on
 * first use. Failures in the forwarding methods are logged, not thrown.
 */
package com.youku.middlewareservice.provider.live;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class LiveProviderProxy {
    private static LiveProvider sProxy;

    /**
     * Returns without effect when a delegate already exists or implClass is not a LiveProvider. An
     * exception from newInstance is printed and leaves sProxy null.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            return;
        }
        if (!LiveProvider.class.isAssignableFrom(implClass)) {
            return;
        }
        try {
            LiveProvider instance = (LiveProvider) implClass.newInstance();
            sProxy = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LiveProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.live.LiveProviderImpl";
            sProxy = (LiveProvider) Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }
    /**
     * If the impl class is missing, the Throwable is logged under the tag and both setup calls do
     * nothing. Each later call retries the reflective creation, because sProxy stays null.
     */
    public static void initLiveResourceManager(Context context, String appVersion) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.live.LiveProviderImpl";
                sProxy = (LiveProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.initLiveResourceManager(context,appVersion);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.live.LiveProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    public static void initLivePlayManager() {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.live.LiveProviderImpl";
                sProxy = (LiveProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.initLivePlayManager();
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.live.LiveProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
}
