/*
 * Static facade over one AiBehaviorUtilsProvider, built the same way as the behavior proxy. inject
 * wins if it is called first; otherwise AiBehaviorUtilsProviderImpl is created by jOOR reflection
 * on first use. Forwarding calls log and swallow any Throwable.
 */
package com.youku.middlewareservice.provider.aibehavior;

import org.joor.Reflect;

public class AiBehaviorUtilsProviderProxy {
    /**
     * Null until inject or the first call succeeds, and never cleared once set.
     */
    private static AiBehaviorUtilsProvider sProxy;

    /**
     * Ignored if sProxy is already set or target does not implement the interface. Construction
     * errors are printed and leave sProxy null.
     */
    public static void inject(Class target) {
        if (sProxy != null) {
            return;
        }

        if (!AiBehaviorUtilsProvider.class.isAssignableFrom(target)) {
            return;
        }

        try {
            sProxy = (AiBehaviorUtilsProvider) target.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding methods, this lets a failed reflective creation or cast reach the
     * caller.
     */
    public static AiBehaviorUtilsProvider getProxy() {
        if (sProxy == null) {
            sProxy = (AiBehaviorUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl")
                    .create().get();
        }
        return sProxy;
    }


    public static void disableCollecting(String arg0) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorUtilsProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl").create().get();
            sProxy.disableCollecting(arg0);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl  Throwable: " + th.toString());
        }
    }

    /**
     * arg0 is the page name and arg1 the int page config, both passed as-is.
     */
    public static void setPageConfig(String arg0, int arg1) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorUtilsProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl").create().get();
            sProxy.setPageConfig(arg0, arg1);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl  Throwable: " + th.toString());
        }
    }

    public static String getPageName(Object arg0) {
        try {
            if (null == sProxy)
                sProxy = (com.youku.middlewareservice.provider.aibehavior.AiBehaviorUtilsProvider) org.joor.Reflect.on("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl").create().get();
            return sProxy.getPageName(arg0);
        } catch (Throwable th) {
            android.util.Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorUtilsProviderImpl  Throwable: " + th.toString());
            // Any failure, in creation or in the delegate, yields null, so callers must handle a
            // null page name.
            return null;
        }
    }
}
