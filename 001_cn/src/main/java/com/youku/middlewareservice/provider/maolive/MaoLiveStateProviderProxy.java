/*
 * Forwards static calls to one MaoLiveStateProvider held in a static field. The instance comes
 * from inject or, on first use, is built by reflection from a fixed implementation class name.
 * Each forwarding method creates the instance if needed, delegates to it, and catches any
 * Throwable by logging it, so callers never see a failure. When that happens, the boolean queries
 * report false. The field is set once and reused, so every getter and setter reaches the same
 * instance.
 */
package com.youku.middlewareservice.provider.maolive;

import android.util.Log;

import org.joor.Reflect;

public class MaoLiveStateProviderProxy {
    /**
     * Null until inject or the first call fills it; nothing here resets it afterwards.
     */
    private static MaoLiveStateProvider sProxy;

    /**
     * Takes effect only before any instance exists and only for classes implementing the
     * interface. A failed newInstance, for example with no public no-argument constructor, leaves
     * the field null, so later calls fall back to reflection.
     */
    public static void inject(Class cls) {
        if (sProxy != null) {
            return;
        }
        if (!MaoLiveStateProvider.class.isAssignableFrom(cls)) {
            return;
        }
        try {
            sProxy = (MaoLiveStateProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lazily creates the implementation by reflection if none was injected.
    public static MaoLiveStateProvider getProxy() {
        // Unlike the static wrappers, this does not catch, so a failed reflective creation
        // propagates to the caller.
        if (sProxy == null) {
            sProxy = (MaoLiveStateProvider) Reflect.on("com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl").create().get();
        }
        return sProxy;
    }

    public static boolean isHornPlaying() {
        try {
            if (sProxy == null) {
                sProxy = (MaoLiveStateProvider) Reflect.on("com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl").create().get();
            }
            return sProxy.isHornPlaying();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl " + " Throwable: " + e.toString());
            return false;
        }
    }

    public static void setHornPlaying(boolean z) {
        try {
            if (sProxy == null) {
                sProxy = (MaoLiveStateProvider) Reflect.on("com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl").create().get();
            }
            sProxy.setHornPlaying(z);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl " + " Throwable: " + e.toString());
        }
    }

    public static boolean isHomeItemPlaying() {
        try {
            if (sProxy == null) {
                sProxy = (MaoLiveStateProvider) Reflect.on("com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl").create().get();
            }
            return sProxy.isHomeItemPlaying();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl " + " Throwable: " + e.toString());
            return false;
        }
    }

    public static void setHomeItemPlaying(boolean z) {
        try {
            if (sProxy == null) {
                sProxy = (MaoLiveStateProvider) Reflect.on("com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl").create().get();
            }
            sProxy.setHomeItemPlaying(z);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.maolive.MaoLiveStateProviderImpl " + " Throwable: " + e.toString());
        }
    }
}
