/*
 * Forwards enqueueWork to one PushUtilProvider kept in a static field, supplied by inject or
 * created by reflection on first use. The forwarding call logs and drops any Throwable. If no
 * implementation can be created, enqueueWork does nothing apart from writing the log line.
 */
package com.youku.middlewareservice.provider.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.joor.Reflect;

public class PushUtilProviderProxy {
    private static PushUtilProvider sProxy;

    /**
     * Ignored once an instance exists or when cls does not implement the interface; a failure
     * leaves the field null.
     */
    public static void inject(Class cls) {
        if (sProxy != null) {
            return;
        }
        if (!PushUtilProvider.class.isAssignableFrom(cls)) {
            return;
        }
        try {
            sProxy = (PushUtilProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lazily creates the implementation by reflection if none was injected.
    public static PushUtilProvider getProxy() {
        if (sProxy == null) {
            sProxy = (PushUtilProvider) Reflect.on("com.youku.middlewareservice_impl.provider.push.PushUtilProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void enqueueWork(Context context, Intent intent) {
        try {
            if (sProxy == null) {
                sProxy = (PushUtilProvider) Reflect.on("com.youku.middlewareservice_impl.provider.push.PushUtilProviderImpl").create().get();
            }
            sProxy.enqueueWork(context, intent);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.push.PushUtilProviderImpl " + " Throwable: " + e.toString());
        }
    }
}
