/*
 * Static forwarder to one shared ChildChannelControllerProvider. The provider is supplied through
 * inject or created on first use by reflection from a fixed class name. The forwarding calls log
 * any Throwable under OneService and fall back to false or to doing nothing.
 */
package com.youku.middlewareservice.provider.child;

import android.util.Log;

import org.joor.Reflect;

public class ChildChannelControllerProviderProxy {
    /**
     * Shared by all methods here; the first assignment sticks for the life of the class.
     */
    private static ChildChannelControllerProvider sProxy;

    /**
     * Ignored if a provider already exists or if clazz does not implement the interface. An
     * instantiation failure leaves sProxy null, so lazy reflective creation takes over on the next
     * call.
     */
    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!ChildChannelControllerProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (ChildChannelControllerProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try block here, so a failed reflective creation propagates to the caller instead of being
     * logged.
     */
    public static ChildChannelControllerProvider getProxy() {
        if (sProxy == null) {
            sProxy = (ChildChannelControllerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl").create().get();
        }
        return sProxy;
    }

    public static boolean hasChildTipsToShow() {
        try {
            // Creation is retried on every call while sProxy is still null.
            if (sProxy == null) {
                sProxy = (ChildChannelControllerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl").create().get();
            }
            return sProxy.hasChildTipsToShow();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl" + "  Throwable: " + throwable.toString());
        }
        // Returned after any caught failure, and indistinguishable from the provider reporting no
        // tips.
        return false;
    }

    public static void showChildTips() {
        try {
            if (sProxy == null) {
                sProxy = (ChildChannelControllerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl").create().get();
            }
            sProxy.showChildTips();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    /**
     * needRefresh is passed straight through. Errors from the call itself or from creation are
     * logged and swallowed.
     */
    public static void getBabyInfo(boolean needRefresh) {
        try {
            if (sProxy == null) {
                sProxy = (ChildChannelControllerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl").create().get();
            }
            sProxy.getBabyInfo(needRefresh);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.child.ChildChannelControllerProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }
}
