/*
 * A static facade over one YoukuAlarmProvider kept in sProxy and shared by every method. inject
 * can install an instance from a class. Otherwise the first call builds the implementation by
 * reflection from sImplClassName and later calls reuse it. Each forwarding method catches any
 * Throwable, logs it under the OneService tag and falls back to doing nothing or returning false,
 * so those methods do not throw.
 */
package com.youku.middlewareservice.provider.youku;

import android.util.Log;

import org.joor.Reflect;

public class YoukuAlarmProviderProxy {
    private static YoukuAlarmProvider sProxy = null;

    private static final String sImplClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuAlarmProviderImpl";

    /**
     * Only works before sProxy is set by this method or by any forwarding call. If newInstance
     * fails, the stack trace is printed and sProxy is left null, so the reflective path runs later
     * instead.
     */
    public static void inject(Class proxy) {
        if (sProxy != null) {
            return;
        }
        if (YoukuAlarmProvider.class.isAssignableFrom(proxy)) {
            try {
                sProxy = (YoukuAlarmProvider) proxy.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the shared instance, creating it if needed. Unlike the forwarding methods, it lets a
     * reflection failure propagate.
     */
    public static YoukuAlarmProvider getProxy() {
        if (sProxy == null) {
            sProxy = (YoukuAlarmProvider) Reflect.on(sImplClassName).create().get();
        }
        return sProxy;
    }

    /**
     * If the implementation cannot be created or throws, the alarm is logged and then dropped.
     */
    public static void alarm(String param1, String param2, String param3) {
        try {
            if (sProxy == null) {
                sProxy = (YoukuAlarmProvider) Reflect.on(sImplClassName).create().get();
            }
            sProxy.alarm(param1, param2, param3);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Works like the three-argument overload but passes a fourth string.
     */
    public static void alarm(String param1, String param2, String param3, String param4) {
        try {
            if (sProxy == null) {
                sProxy = (YoukuAlarmProvider) Reflect.on(sImplClassName).create().get();
            }
            sProxy.alarm(param1, param2, param3, param4);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * Passes all eleven strings on in order. As with the other overloads, a failure is logged and
     * the alarm is lost.
     */
    public static void alarm(String param1, String param2, String param3, String param4, String param5, String param6, String param7, String param8, String param9, String param10, String param11) {
        try {
            if (sProxy == null) {
                sProxy = (YoukuAlarmProvider) Reflect.on(sImplClassName).create().get();
            }
            sProxy.alarm(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
    }

    /**
     * The result stays false when creation or the call throws, so false can mean either no match
     * or an error.
     */
    public static boolean isMatchWhiteList() {
        boolean result = false; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuAlarmProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.isMatchWhiteList();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

}
