/*
 * Static facade that forwards drawable and view put/pick calls to one shared HomeResourceProvider
 * held in sProxy. The instance is set either by inject, which takes a caller-supplied class, or
 * lazily by reflection on the fixed impl class name. The lazy path runs the first time getProxy or
 * any forwarding method is called while sProxy is still null. Whichever happens first wins: after
 * that, inject returns early and the reflective lookup is skipped.
 */
package com.youku.middlewareservice.provider.home;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.joor.Reflect;

public class HomeResourceProviderProxy {
    /**
     * The single shared delegate. It stays null until inject succeeds or the first reflective
     * creation succeeds, and no method sets it back to null.
     */
    private static HomeResourceProvider sProxy;

    /**
     * Installs an implementation only if none is set yet and implClass implements the interface.
     * implClass must be non-null, because the assignability check runs outside the try. If
     * newInstance fails, for example when there is no accessible no-arg constructor, the stack
     * trace is printed and sProxy stays null, so later calls fall back to reflection.
     */
    public static void inject(Class implClass) {
        if (sProxy != null) {
            return;
        }
        if (!HomeResourceProvider.class.isAssignableFrom(implClass)) {
            return;
        }
        try {
            HomeResourceProvider instance = (HomeResourceProvider) implClass.newInstance();
            sProxy = instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding methods, getProxy has no try/catch, so a failure to load or construct
     * the impl class propagates to the caller.
     */
    public static HomeResourceProvider getProxy() {
        if (sProxy == null) {
            String implClassName = "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl";
            sProxy = (HomeResourceProvider) Reflect.on(implClassName).create().get();
        }
        return sProxy;
    }
    public static void putInitialDrawable(String name,Drawable value) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl";
                sProxy = (HomeResourceProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.putInitialDrawable(name,value);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    /**
     * Returns null both when the store yields null and when creation or the delegated call throws,
     * because the Throwable is logged and swallowed.
     */
    public static Drawable pickInitialDrawable(String name) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl";
                sProxy = (HomeResourceProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.pickInitialDrawable(name);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl" + "" + "  Throwable: " + t.toString());
        }
        return null;
    }
    public static void putInitialView(String name,View value) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl";
                sProxy = (HomeResourceProvider) Reflect.on(implClassName).create().get();
            }
            sProxy.putInitialView(name,value);
            return;
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl" + "" + "  Throwable: " + t.toString());
        }
    }
    public static View pickInitialView(String name) {
        try {
            if (sProxy == null) {
                String implClassName = "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl";
                sProxy = (HomeResourceProvider) Reflect.on(implClassName).create().get();
            }
            return sProxy.pickInitialView(name);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl" + "" + "  Throwable: " + t.toString());
        }
        return null;
    }
}
