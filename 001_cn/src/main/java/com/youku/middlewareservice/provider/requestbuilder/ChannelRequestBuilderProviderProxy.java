/*
 * Forwards three parameter-adding calls to one ChannelRequestBuilderProvider held in a static
 * field. The instance comes from inject if that runs first; otherwise the first call creates it by
 * reflection from a fixed class name. Each wrapper changes the caller's JSONObject only through
 * the delegate. On any Throwable it logs and returns, keeping whatever changes the delegate made
 * before it failed.
 */
package com.youku.middlewareservice.provider.requestbuilder;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import org.joor.Reflect;

public class ChannelRequestBuilderProviderProxy {
    /**
     * Shared by all three wrappers and getProxy, so whichever call creates it first decides the
     * instance the others use.
     */
    private static ChannelRequestBuilderProvider sProxy;

    /**
     * A null cls throws NullPointerException from isAssignableFrom, since that check is outside
     * the try; a class not implementing the interface is ignored.
     */
    public static void inject(Class cls) {
        if (sProxy != null) {
            return;
        }
        if (!ChannelRequestBuilderProvider.class.isAssignableFrom(cls)) {
            return;
        }
        try {
            sProxy = (ChannelRequestBuilderProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lazily creates the implementation by reflection if none was injected.
    public static ChannelRequestBuilderProvider getProxy() {
        // Reflection errors here are not caught and reach the caller.
        if (sProxy == null) {
            sProxy = (ChannelRequestBuilderProvider) Reflect.on("com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void addChildParams(JSONObject jSONObject) {
        try {
            if (sProxy == null) {
                sProxy = (ChannelRequestBuilderProvider) Reflect.on("com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl").create().get();
            }
            // A null jSONObject is passed through unchecked; what happens then depends on the
            // implementation.
            sProxy.addChildParams(jSONObject);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl " + " Throwable: " + e.toString());
        }
    }

    public static void addBabyParams(JSONObject jSONObject) {
        try {
            if (sProxy == null) {
                sProxy = (ChannelRequestBuilderProvider) Reflect.on("com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl").create().get();
            }
            sProxy.addBabyParams(jSONObject);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl " + " Throwable: " + e.toString());
        }
    }

    public static void addEduLiveParams(JSONObject jSONObject) {
        try {
            if (sProxy == null) {
                sProxy = (ChannelRequestBuilderProvider) Reflect.on("com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl").create().get();
            }
            sProxy.addEduLiveParams(jSONObject);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.requestbuilder.ChannelRequestBuilderProviderImpl " + " Throwable: " + e.toString());
        }
    }
}
