/*
 * Forwards the static filter and hijackUrl calls to a single DataFilterProvider kept in a static
 * field. That provider is created lazily by reflection from a fixed class name unless inject
 * supplied one first. Any Throwable from creation or from the forwarded call is logged under the
 * OneService tag. After that, filter returns silently and hijackUrl returns null, not the input
 * url.
 */
package com.youku.middlewareservice.provider.support;

import android.util.Log;

import org.joor.Reflect;

public class DataFilterProviderProxy {
    private static DataFilterProvider  sProxy;

    /**
     * The first successful inject wins. Later calls, and calls made after lazy creation, change
     * nothing.
     */
    public static void inject(Class clazzImpl) {
        if (sProxy != null) {
            return;
        }
        if (!DataFilterProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            // Needs an accessible no-argument constructor; on failure the field stays null.
            sProxy = (DataFilterProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DataFilterProvider getProxy() {
        if (sProxy == null) {
            // Any creation failure propagates, since no catch surrounds it.
            sProxy = (DataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.DataFilterProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * 数据过滤接口
     */
    public static void filter(Object obj) {
        try {
            if (sProxy == null) {
                sProxy = (DataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.DataFilterProviderImpl").create().get();
            }

            sProxy.filter(obj);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.DataFilterProviderImpl  Throwable: " + e.toString());

        }
    }

    /**
     * URL 劫持
     */
    public static String hijackUrl(String url) {
        try {
            if (sProxy == null) {
                sProxy = (DataFilterProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.DataFilterProviderImpl").create().get();
            }

            return sProxy.hijackUrl(url);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.DataFilterProviderImpl  Throwable: " + e.toString());

            return null;
        }
    }
}
