/*
 * Static facade that forwards init and unInit to one lazily obtained YoukuImSDKProvider. The
 * delegate comes from inject when that is called first, otherwise from jOOR reflection on the
 * fixed impl class name. Once set, it is reused for both calls, so init and unInit reach the same
 * instance.
 */
package com.youku.middlewareservice.provider.imsdk;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class YoukuImSDKProviderProxy {
    private static YoukuImSDKProvider sProxy;

    /**
     * Must run before any other method to take effect, because it returns at once when sProxy is
     * already set. A null implClass throws outside the try.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            return;
        }
        if (!YoukuImSDKProvider.class.isAssignableFrom(implClass)) {
            return;
        }
        try {
            YoukuImSDKProvider instance = (YoukuImSDKProvider) implClass.newInstance();
            sProxy = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static YoukuImSDKProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.imsdk.YoukuImSDKProviderImpl";
            sProxy = (YoukuImSDKProvider) Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }
    /**
     * Errors from creation or from the delegate are logged and swallowed, so nothing tells the
     * caller that init did not happen.
     */
    public static void init(Context context, String connectId, String distinctId, String accessToken) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.imsdk.YoukuImSDKProviderImpl";
                sProxy = (YoukuImSDKProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.init(context,connectId,distinctId,accessToken);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.imsdk.YoukuImSDKProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    /**
     * If no instance exists yet, unInit creates one just to forward the call.
     */
    public static void unInit(Context context,String connectId,String accessToken) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.imsdk.YoukuImSDKProviderImpl";
                sProxy = (YoukuImSDKProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.unInit(context,connectId,accessToken);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.imsdk.YoukuImSDKProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
}
