/*
 * Static facade that forwards capability queries to one shared PlayerSupportManagerProvider. The
 * instance is created by inject or, on first need, by reflectively constructing a fixed
 * implementation class. The query methods log failures and map them to default results rather than
 * throwing, while getProxy lets failures propagate.
 */
package com.youku.middlewareservice.provider.youku.player;

import android.util.Log;

import org.joor.Reflect;

public class PlayerSupportManagerProviderProxy {
    private static PlayerSupportManagerProvider sProxy;

    /**
     * Ignored when sProxy is already set or cls does not implement the interface. A failed
     * newInstance only prints the trace and leaves the lazy fallback in place.
     */
    public static void inject(Class cls) {
        if (sProxy == null && PlayerSupportManagerProvider.class.isAssignableFrom(cls)) {
            try {
                sProxy = (PlayerSupportManagerProvider) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws if the reflective load fails, since this method has no catch.
     */
    public static PlayerSupportManagerProvider getProxy() {
        if (sProxy == null) {
            sProxy = (PlayerSupportManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Falls back to false on any Throwable, so a missing implementation reads as no support.
     */
    public static boolean supportHbr() {
        try {
            if (sProxy == null) {
                sProxy = (PlayerSupportManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().get();
            }
            return sProxy.supportHbr();
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl  Throwable: " + th.toString());
            return false;
        }
    }

    public static String getSupportHbrStatus() {
        try {
            if (sProxy == null) {
                sProxy = (PlayerSupportManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().get();
            }
            return sProxy.getSupportHbrStatus();
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl  Throwable: " + th.toString());
            // Null here, and in getSupportFvvStatus, marks a failed call, so callers must check
            // for null before using the status.
            return null;
        }
    }

    public static String getSupportFvvStatus() {
        try {
            if (sProxy == null) {
                sProxy = (PlayerSupportManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().get();
            }
            return sProxy.getSupportFvvStatus();
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl  Throwable: " + th.toString());
            return null;
        }
    }
}
