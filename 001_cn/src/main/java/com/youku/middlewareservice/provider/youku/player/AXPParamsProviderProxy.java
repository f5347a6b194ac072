/*
 * Static facade over one shared AXPParamsProvider. The instance is set by inject or, when first
 * needed, by reflectively constructing a fixed implementation class.
 */
package com.youku.middlewareservice.provider.youku.player;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class AXPParamsProviderProxy {
    private static AXPParamsProvider sProxy;

    /**
     * The first successful inject or lazy load wins. Later calls are ignored, as is any class that
     * does not implement the interface.
     */
    public static void inject(Class cls) {
        if (sProxy == null && AXPParamsProvider.class.isAssignableFrom(cls)) {
            try {
                sProxy = (AXPParamsProvider) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AXPParamsProvider getProxy() {
        if (sProxy == null) {
            sProxy = (AXPParamsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Returns null when creation or the delegate call throws, so callers cannot tell a failure
     * from a delegate that itself returned null.
     */
    public static String getMaldivesCKey(Context context) {
        try {
            if (sProxy == null) {
                sProxy = (AXPParamsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl").create().get();
            }
            return sProxy.getMaldivesCKey(context);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.AXPParamsProviderImpl  Throwable: " + th.toString());
            return null;
        }
    }
}
