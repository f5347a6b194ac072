package com.youku.middlewareservice.provider.youku.feed;

import android.util.Log;

import org.joor.Reflect;

/**
 * Same pattern as FavoriteProviderProxy: the first injection or first reflective load is kept for
 * the process.
 */
public class YoukuFeedProviderProxy {
    private static YoukuFeedProvider sProxy;

    @SuppressWarnings("rawtypes")
    public static void inject(Class injectCls) {
        if (sProxy != null) return;
        if (!YoukuFeedProvider.class.isAssignableFrom(injectCls)) return;

        try {
            sProxy = (YoukuFeedProvider) injectCls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed reflective load is not caught here and reaches the caller.
     */
    public static YoukuFeedProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl";
            sProxy = Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }

    public static int getSmallVideoWeakNetworkQualityForUPS() {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.getSmallVideoWeakNetworkQualityForUPS();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl" + "  Throwable: " + e.toString());
            // A failure to load or call the implementation yields 0, which callers cannot tell
            // apart from a real 0.
            return 0;
        }
    }

    public static int getShortVideoPreloadUPSClarity() {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            return sProxy.getShortVideoPreloadUPSClarity();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.feed.YoukuFeedProviderImpl" + "  Throwable: " + e.toString());
            return 0;
        }
    }

}
