/*
 * A static facade that forwards four app-state queries to one YoukuAppRunningStateProvider held in
 * sProxy. The instance is either installed by inject from a class or built on first use by
 * reflection from sImplClassName, and every method reuses it once it is set. Each query catches
 * any Throwable, logs it under the OneService tag and returns a fallback: false for the boolean
 * queries and null for the others. A missing implementation therefore shows up as default answers
 * rather than an exception.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class YoukuAppRunningStateProviderProxy {
    private static YoukuAppRunningStateProvider sProxy = null;

    private static final String sImplClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuAppRunningStateProviderImpl";

    /**
     * Only takes effect before sProxy is set. A class that is not a YoukuAppRunningStateProvider
     * is ignored without a message, and a construction error is printed and leaves sProxy null.
     */
    public static void inject(Class proxy) {
        if (sProxy != null) {
            return;
        }
        if (YoukuAppRunningStateProvider.class.isAssignableFrom(proxy)) {
            try {
                sProxy = (YoukuAppRunningStateProvider) proxy.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the query methods below, this does not catch, so a reflection failure reaches the
     * caller.
     */
    public static YoukuAppRunningStateProvider getProxy() {
        if (sProxy == null) {
            sProxy = (YoukuAppRunningStateProvider) Reflect.on(sImplClassName).create().get();
        }
        return sProxy;
    }

    /**
     * Returns false both when the implementation answers false and when it could not be created or
     * threw.
     */
    public static boolean isEnterForeground() {
        boolean result = false; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuAppRunningStateProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.isEnterForeground();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

    /**
     * param1 is passed through unchanged. Any failure yields false, the same as a negative answer.
     */
    public static boolean isDesignateModeManagerAdolescentMode(Context param1) {
        boolean result = false; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuAppRunningStateProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.isDesignateModeManagerAdolescentMode(param1);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

    /**
     * Callers must handle null, which also covers a failed creation or a thrown call.
     */
    public static String getFirstActivityName() {
        String result = null; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuAppRunningStateProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.getFirstActivityName();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

    /**
     * Returns null when no implementation is available, so callers need to check before using the
     * Activity.
     */
    public static Activity getTopActivity() {
        Activity result = null; 
        try {
            if (sProxy == null) {
                sProxy = (YoukuAppRunningStateProvider) Reflect.on(sImplClassName).create().get();
            }
            return sProxy.getTopActivity();
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
        return result;
    }

}
