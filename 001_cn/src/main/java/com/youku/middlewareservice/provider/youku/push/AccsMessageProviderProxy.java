/*
 * Static facade that forwards applyUpload to one shared AccsMessageProvider. The instance comes
 * from inject or is created lazily by reflectively constructing a fixed implementation class.
 */
package com.youku.middlewareservice.provider.youku.push;

import android.util.Log;

import org.joor.Reflect;

public class AccsMessageProviderProxy {
    private static AccsMessageProvider sProxy;

    /**
     * Only the first successful instance is kept. A class that does not implement the interface is
     * silently skipped.
     */
    public static void inject(Class cls) {
        if (sProxy == null && AccsMessageProvider.class.isAssignableFrom(cls)) {
            try {
                sProxy = (AccsMessageProvider) cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AccsMessageProvider getProxy() {
        if (sProxy == null) {
            sProxy = (AccsMessageProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.push.AccsMessageProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * The call is fire-and-forget. Any Throwable from creation or from the delegate is logged
     * under OneService and swallowed, so the caller gets no signal of failure.
     */
    public static void applyUpload(String str) {
        try {
            if (sProxy == null) {
                sProxy = (AccsMessageProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.push.AccsMessageProviderImpl").create().get();
            }
            sProxy.applyUpload(str);
        } catch (Throwable th) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.push.AccsMessageProviderImpl  Throwable: " + th.toString());
        }
    }
}
