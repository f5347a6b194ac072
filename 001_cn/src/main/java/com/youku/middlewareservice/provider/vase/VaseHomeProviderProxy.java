/*
 * Keeps one shared VaseHomeProvider in a static field. inject fills it from a given class, and
 * getProxy or the static forwarder fills it on first use by building a fixed implementation class
 * through jOOR reflection. inject only counts if it runs before either of those.
 */
package com.youku.middlewareservice.provider.vase;

import android.util.Log;

import org.joor.Reflect;

/**
 * 功    能: VaseHomeProvider实现类的封装代理类
 */
public class VaseHomeProviderProxy {

    /**
     * Once set, it is reused. No path here sets it back to null.
     */
    private static VaseHomeProvider sProxy;

    /**
     * 功    能：根据class类型初始化接口类
     */
    public static void inject(Class cls) {
        if (sProxy != null)
            return;

        // A class that does not implement the interface is ignored and leaves the field null, as
        // does a failed newInstance.
        if (! VaseHomeProvider.class.isAssignableFrom(cls))
            return;

        try {
            sProxy = (VaseHomeProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功    能：获取VaseHomeProvider的实现类的代理类
     *
     * @return 返回能够操作该接口类的接口子类型
     */
    public static VaseHomeProvider getProxy() {
        // Unlike the forwarder below, this does not catch a failed reflective build, so the
        // exception reaches the caller.
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.vase.VaseHomeProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void getHomeResCacheInstance() {
        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.vase.VaseHomeProviderImpl").create().get();
            }
            sProxy.getHomeResCacheInstance();
        } catch (Throwable e) {
            // Any failure, whether building the instance or in the call itself, is logged and
            // swallowed, so callers never see it.
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.vase.VaseHomeProviderImpl  Throwable: " + e.toString());
        }
    }
}
