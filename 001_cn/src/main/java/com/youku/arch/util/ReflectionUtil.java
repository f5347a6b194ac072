package com.youku.arch.util;

import android.app.Application;

import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.lang.reflect.Constructor;

/** Class look-ups by name for the engine's configured classes: null where a class or constructor stands nowhere. */
public class ReflectionUtil {
    public static Application getApplication() {
        return AppInfoProviderProxy.getApplication();
    }

    /** Classes of a bundle load through the app's own class loader: no bundles are installed apart. */
    public static ClassLoader tryGetClassLoader(String namespace) {
        return ReflectionUtil.class.getClassLoader();
    }

    public static Class tryGetClassForName(String className) {
        return tryGetClassForName(className, true, ReflectionUtil.class.getClassLoader());
    }

    public static Class tryGetClassForName(String className, boolean initialize, ClassLoader loader) {
        try {
            return Class.forName(className, initialize, loader);
        } catch (Throwable e) {
            LogUtil.e("ReflectionUtil", "class not found: " + className);
            return null;
        }
    }

    public static Constructor tryGetConstructor(Class clazz, Class... parameterTypes) {
        try {
            return clazz.getConstructor(parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object newInstance(String className, ClassLoader loader) {
        Class clazz = tryGetClassForName(className, true, loader);
        try {
            return clazz == null ? null : clazz.newInstance();
        } catch (Throwable e) {
            LogUtil.e("ReflectionUtil", "can't create " + className, e);
            return null;
        }
    }
}
