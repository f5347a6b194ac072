/*
 * Static facade that forwards pay calls to one shared PayManagerProvider held in sProxy. The
 * instance comes either from inject, which instantiates a supplied class, or from a reflective
 * load of a fixed implementation class name the first time any method finds sProxy null. Each
 * forwarding method catches every Throwable, logs it under the OneService tag and returns
 * normally, so callers never see a failure. getProxy alone lets creation errors escape.
 */
package com.youku.middlewareservice.provider.youku.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import org.joor.Reflect;

public class PayManagerProviderProxy {
    /**
     * Shared by every method and never reset to null, so the first instance assigned stays in use.
     */
    private static PayManagerProvider sProxy;

    /**
     * Accepts cls only when sProxy is still null and cls implements PayManagerProvider; otherwise
     * the call does nothing. newInstance needs an accessible no-arg constructor. If it throws, the
     * trace is printed and sProxy stays null, so the reflective fallback runs on the next call.
     */
    public static void inject(Class cls) {
        if (sProxy == null && PayManagerProvider.class.isAssignableFrom(cls)) {
            try {
                sProxy = (PayManagerProvider) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no try block here, unlike the forwarding methods, so a missing or unconstructible
     * implementation class propagates to the caller instead of being logged.
     */
    public static PayManagerProvider getProxy() {
        if (sProxy == null) {
            sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void doPayMtop(String str, Activity activity, Handler handler, String str2, String str3, String str4, String str5) {
        try {
            if (sProxy == null) {
                sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
            }
            // The catch also covers exceptions thrown by the delegate itself, and logs them with
            // the same creation-error text.
            sProxy.doPayMtop(str, activity, handler, str2, str3, str4, str5);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void doPay(Activity activity, Handler handler, String str, String str2) {
        try {
            if (sProxy == null) {
                sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
            }
            sProxy.doPay(activity, handler, str, str2);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void zpdDoPay(Activity activity, Handler handler, String str, String str2) {
        try {
            if (sProxy == null) {
                sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
            }
            sProxy.zpdDoPay(activity, handler, str, str2);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void clear() {
        try {
            if (sProxy == null) {
                sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
            }
            sProxy.clear();
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: " + th.toString());
        }
    }

    public static void zpdClear() {
        try {
            if (sProxy == null) {
                sProxy = (PayManagerProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl").create().get();
            }
            sProxy.zpdClear();
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.PayManagerProviderImpl  Throwable: " + th.toString());
        }
    }
}
