/*
 * A static facade that forwards device queries to one YoukuDeviceInfoProvider held in sProxy. The
 * instance is injected from a class or created lazily by reflection from sImplClassName, and then
 * reused. Each query logs any Throwable under the OneService tag and returns a default instead of
 * throwing.
 */
package com.youku.middlewareservice.provider.youku;

import android.util.Log;

import org.joor.Reflect;

public class YoukuDeviceInfoProviderProxy {
    private static YoukuDeviceInfoProvider sProxy = null;

    private static final String sImplClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuDeviceInfoProviderImpl";

    /**
     * Has no effect once sProxy is set, whether by an earlier inject or by a query that already
     * created the reflective instance.
     */
    public static void inject(Class proxy) {
        if (sProxy != null) {
            return;
        }
        if (YoukuDeviceInfoProvider.class.isAssignableFrom(proxy)) {
            try {
                sProxy = (YoukuDeviceInfoProvider) proxy.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reflection errors are not caught here and propagate to the caller.
     */
    public static YoukuDeviceInfoProvider getProxy() {
        if (sProxy == null) {
            sProxy = (YoukuDeviceInfoProvider) Reflect.on(sImplClassName).create().get();
        }
        return sProxy;
    }

    /**
     * If creation or the call fails, the result is false, which looks the same as a genuine false
     * answer.
     */
    public static boolean checkIfRunningInLowTierDevice() {
        boolean result = false; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuDeviceInfoProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.checkIfRunningInLowTierDevice();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

    /**
     * A failed creation or call yields 0, which cannot be told apart from a real score of 0.
     */
    public static int getDeviceScore() {
        int result = 0; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuDeviceInfoProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.getDeviceScore();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

    /**
     * Uses the same fallback as getDeviceScore and returns 0 on any Throwable.
     */
    public static int getDeviceLevel() {
        int result = 0; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuDeviceInfoProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.getDeviceLevel();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

}
