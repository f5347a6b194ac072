/*
 * Static facade that routes init(Context) to one shared HuaweiAdInitProvider. That provider is
 * installed either by inject or, on first use, by reflectively constructing the fixed impl class
 * name. Whichever comes first is kept, and a later inject is ignored.
 */
package com.youku.middlewareservice.provider.huaweiad;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class HuaweiAdInitProviderProxy {
    private static HuaweiAdInitProvider sProxy;

    /**
     * Construction errors are only printed, and sProxy stays null so the next call tries
     * reflection.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            return;
        }
        if (!HuaweiAdInitProvider.class.isAssignableFrom(implClass)) {
            return;
        }
        try {
            HuaweiAdInitProvider instance = (HuaweiAdInitProvider) implClass.newInstance();
            sProxy = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HuaweiAdInitProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.huaweiad.HuaweiAdInitProviderImpl";
            sProxy = (HuaweiAdInitProvider) Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }
    /**
     * Any Throwable from reflective creation or from the delegate's init is caught and logged
     * under the same creation-error message, so the caller never sees the failure.
     */
    public static void init(Context context) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.huaweiad.HuaweiAdInitProviderImpl";
                sProxy = (HuaweiAdInitProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.init(context);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.huaweiad.HuaweiAdInitProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
}
