/*
 * Static facade for three navigation calls, each forwarded to a single shared
 * LaiFengManagerProvider. The first of inject, or of any call made while sProxy is null, fixes the
 * instance. inject builds it from the given class, while getProxy and the forwarding methods build
 * it by jOOR reflection on the fixed impl class name. All three forwarding methods share that
 * instance and turn every Throwable into a log entry.
 */
package com.youku.middlewareservice.provider.live;

import android.util.Log;

import org.joor.Reflect;

public class LaiFengManagerProviderProxy {
    /**
     * Null until the first successful inject or reflective creation, and no method sets it back to
     * null.
     */
    private static LaiFengManagerProvider sProxy;

    /**
     * Class.newInstance needs an accessible no-arg constructor. If it throws, the trace is printed
     * and the lazy reflection path is used later.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            return;
        }
        if (!LaiFengManagerProvider.class.isAssignableFrom(implClass)) {
            return;
        }
        try {
            LaiFengManagerProvider instance = (LaiFengManagerProvider) implClass.newInstance();
            sProxy = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared instance, creating it reflectively if needed. Creation failures are not
     * caught here.
     */
    public static LaiFengManagerProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl";
            sProxy = (LaiFengManagerProvider) Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }
    public static void enterLaifengHomePageNavi(String entranceAlias, String uid) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl";
                sProxy = (LaiFengManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.enterLaifengHomePageNavi(entranceAlias,uid);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    public static void enterLaifengHomePage(String bid) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl";
                sProxy = (LaiFengManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.enterLaifengHomePage(bid);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    /**
     * jumpModel is passed through unchanged, and the proxy does not validate any argument.
     */
    public static void enterLaifengRoom(String bid, String screenid, int jumpModel) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl";
                sProxy = (LaiFengManagerProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.enterLaifengRoom(bid,screenid,jumpModel);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.live.LaiFengManagerProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
}
