package com.youku.middlewareservice.provider.youku.favorite;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.joor.Reflect;

/**
 * Static access point holding one FavoriteProvider for the process. It is either injected or
 * loaded by class name on first use.
 */
public class FavoriteProviderProxy {
    private static FavoriteProvider sProxy;

    @SuppressWarnings("rawtypes")
    public static void inject(Class injectCls) {
        if (sProxy != null) return;
        if (!FavoriteProvider.class.isAssignableFrom(injectCls)) return;

        try {
            sProxy = (FavoriteProvider) injectCls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the wrappers below, a failed reflective load is not caught here and reaches the
     * caller.
     */
    public static FavoriteProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl";
            sProxy = Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }

    public static void addOrCancelFavorite(Context context, boolean add, String itemId, String itemType, String showId, String videoId, String src, String userId, boolean notify, Map<String, Object> extras, IOnAddOrRemoveFavoriteListener listener) {
        // Catches every Throwable, including ones thrown by the implementation itself. On that
        // path the listener gets no callback at all.
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            sProxy.addOrCancelFavorite(context, add, itemId, itemType, showId, videoId, src, userId, notify, extras, listener);
        } catch (Throwable e) {
            // The class name in this message is a separate literal, so keep it in step with
            // implClassName.
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl" + "  Throwable: " + e.toString());
        }
    }

    public static void checkFavorite(Context context, String itemId, String itemType, String src, String userId, IOnCheckFavoriteNewListener listener) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl";
                sProxy = Reflect.on(implClassName).create().get();
            }
            sProxy.checkFavorite(context, itemId, itemType, src, userId, listener);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl" + "  Throwable: " + e.toString());
        }
    }

}
