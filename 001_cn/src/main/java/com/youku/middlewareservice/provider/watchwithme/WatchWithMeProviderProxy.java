/*
 * A static facade that keeps one shared WatchWithMeProvider in sProxy and forwards joinRoom to it.
 * That instance is either installed by inject from a class, or created by reflection from
 * sImplClassName on first use and then reused. joinRoom catches any Throwable and logs it, so if
 * the implementation is missing the call does nothing.
 */
package com.youku.middlewareservice.provider.watchwithme;

import android.app.Activity;
import android.util.Log;

import org.joor.Reflect;

public class WatchWithMeProviderProxy {
    private static WatchWithMeProvider sProxy = null;

    private static final String sImplClassName = "com.youku.middlewareservice_impl.provider.watchwithme.WatchWithMeProviderImpl";

    /**
     * Has no effect once sProxy is set. A class that is not a WatchWithMeProvider is ignored, and
     * if construction fails the error is printed and sProxy stays null.
     */
    public static void inject(Class proxy) {
        if (sProxy != null) {
            return;
        }
        if (WatchWithMeProvider.class.isAssignableFrom(proxy)) {
            try {
                sProxy = (WatchWithMeProvider) proxy.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Nothing is caught here, so a reflection failure reaches the caller.
     */
    public static WatchWithMeProvider getProxy() {
        if (sProxy == null) {
            sProxy = (WatchWithMeProvider) Reflect.on(sImplClassName).create().get();
        }
        return sProxy;
    }

    public static void joinRoom(Activity activity, String watchWithMeRoomId, boolean watchWithMeDebug,
                                String vid, String isSupportOneAccountLogin, String clickX, String clickY,
                                Object object, boolean isFull, JoinFailCallback callback) {
        try {
            if (sProxy == null) {
                sProxy = (WatchWithMeProvider) Reflect.on(sImplClassName).create().get();
            }
            sProxy.joinRoom(activity, watchWithMeRoomId, watchWithMeDebug, vid, isSupportOneAccountLogin, clickX, clickY, object, isFull, callback);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + sImplClassName + "  Throwable: " + e.toString());
        }
    }
}
