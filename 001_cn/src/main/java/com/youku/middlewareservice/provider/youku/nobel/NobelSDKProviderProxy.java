package com.youku.middlewareservice.provider.youku.nobel;

import android.util.Log;

import java.util.List;
import java.util.Map;

import org.joor.Reflect;

/**
 * Forwards the three NobelSDKProvider operations to one shared instance kept in sProxy. inject can
 * set it once if called before any other method. Otherwise the first call creates the default
 * implementation by class name through jOOR reflection. The forwarding methods catch any
 * Throwable, log it under the OneService tag and return null, so callers must check every result
 * for null.
 */
public class NobelSDKProviderProxy {

    private static NobelSDKProvider sProxy;

    /**
     * The class must implement NobelSDKProvider and have an accessible no-argument constructor.
     * Otherwise sProxy stays null and the reflective default is used later.
     */
    public static void inject(Class objectClass) {
        if (null != sProxy) {
            return;
        }

        if (!NobelSDKProvider.class.isAssignableFrom(objectClass)) {
            return;
        }

        try {
            sProxy = (NobelSDKProvider) objectClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NobelSDKProvider getProxy() {
        if (null == sProxy) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    /**
     * Returns whatever map the implementation produces.
     */
    public static Map<String, String> addUtparam(Map<String, String> parameters) {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.addUtparam(parameters);

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl" + "  " + "Throwable: " + t.toString());
            // On failure the result is null rather than the parameters that were passed in, so the
            // caller's own map is needed to continue.
            return null;
        }
    }

    /**
     * Splitting is done entirely by the implementation. This method only forwards the arguments.
     */
    public static List<String> split(String source, String separator) {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.split(source, separator);

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl" + "  " + "Throwable: " + t.toString());
            // Returns null, not an empty list, when splitting fails.
            return null;
        }
    }

    /**
     * Forwards key unchanged and returns the implementation's hit result as a string.
     */
    public static String hitAB(String key) {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.hitAB(key);

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.nobel.NobelSDKProviderImpl" + "  " + "Throwable: " + t.toString());
            // Returns null when creation or the lookup fails.
            return null;
        }
    }
}
