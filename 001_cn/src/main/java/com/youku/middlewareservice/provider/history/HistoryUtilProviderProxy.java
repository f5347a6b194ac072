/*
 * Passes jumpHistory calls to one HistoryUtilProvider kept statically, injected by class or
 * reflectively created from a fixed name on first use. inject must precede the first call, since
 * it returns early once a provider exists.
 */
package com.youku.middlewareservice.provider.history;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class HistoryUtilProviderProxy {
    private static HistoryUtilProvider sProxy;

    /**
     * Non-implementing classes are ignored; a construction exception is only printed.
     */
    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }

        if (!HistoryUtilProvider.class.isAssignableFrom(clazz)) {
            return;
        }

        try {
            sProxy = (HistoryUtilProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HistoryUtilProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.history.HistoryUtilProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Any Throwable, from creation or from the provider, is logged and dropped, so the call may
     * silently do nothing.
     */
    public static void jumpHistory(Context context) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.history.HistoryUtilProviderImpl").create().get();
            }
            sProxy.jumpHistory(context);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.history.HistoryUtilProviderImpl  Throwable: " + t.toString());
        }
    }

}
