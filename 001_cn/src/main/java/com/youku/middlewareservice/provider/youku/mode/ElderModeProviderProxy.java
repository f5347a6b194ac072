/*
 * Holds one shared ElderModeProvider in sProxy, which inject can set once before first use or
 * which is otherwise created lazily by reflection from a fixed class name. The static isElderMode
 * forwards to it and maps any failure to false.
 */
package com.youku.middlewareservice.provider.youku.mode;

import android.util.Log;

import org.joor.Reflect;

public class ElderModeProviderProxy {

    private static ElderModeProvider sProxy;

    public static void inject(Class objectClass) {
        if (null != sProxy) {
            return;
        }

        if (!ElderModeProvider.class.isAssignableFrom(objectClass)) {
            return;
        }

        try {
            sProxy = (ElderModeProvider) objectClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ElderModeProvider getProxy() {
        if (null == sProxy) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    /**
     * Catches Throwable, so both a failed reflective creation and an exception from the
     * implementation end up in the same log line and the fallback.
     */
    public static boolean isElderMode() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.isElderMode();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.ElderModeProviderImpl" + "  " + "Throwable: " + t.toString());
            // On failure, callers treat the app as not being in elder mode.
            return false;
        }
    }
}
