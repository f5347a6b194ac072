/*
 * Forwards the static isSupported and isSupportedUrl calls to one FunctionSupportProvider held in
 * a static field shared with inject and getProxy. The provider is whichever arrives first: an
 * instance from inject, or one built on first use by reflection from a fixed implementation class
 * name. When creation or the query throws anything, the error is logged and the answer is false,
 * so a missing implementation makes every feature read as unsupported.
 */
package com.youku.middlewareservice.provider.support;

import android.util.Log;

import org.joor.Reflect;

public class FunctionSupportProviderProxy {
    private static FunctionSupportProvider  sProxy;

    /**
     * Ignored once a provider exists, so it must run before the first query to replace the
     * default.
     */
    public static void inject(Class clazzImpl) {
        if (sProxy != null) {
            return;
        }
        if (!FunctionSupportProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (FunctionSupportProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FunctionSupportProvider getProxy() {
        if (sProxy == null) {
            // No catch here, so a missing implementation class surfaces as an exception to the
            // caller.
            sProxy = (FunctionSupportProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.FunctionSupportProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * 是否支持功能
     */
    public static boolean isSupported(String fun) {
        try {
            if (sProxy == null) {
                sProxy = (FunctionSupportProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.FunctionSupportProviderImpl").create().get();
            }

            return sProxy.isSupported(fun);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.FunctionSupportProviderImpl  Throwable: " + e.toString());

            return false;
        }
    }

    /**
     * 是否支持Url
     */
    public static boolean isSupportedUrl(String fun) {
        try {
            if (sProxy == null) {
                sProxy = (FunctionSupportProvider) Reflect.on("com.youku.middlewareservice_impl.provider.support.FunctionSupportProviderImpl").create().get();
            }

            return sProxy.isSupportedUrl(fun);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.support.FunctionSupportProviderImpl  Throwable: " + e.toString());

            return false;
        }
    }
}
