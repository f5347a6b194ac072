/*
 * Gives static access to a single shared MessageProvider that answers message bubble and red point
 * checks. The instance is held in sProxy and can be set once through inject. If nothing was
 * injected, the first use creates the default implementation by class name through jOOR
 * reflection. The static check method forwards to that instance and logs any Throwable instead of
 * throwing, so callers never see a failure.
 */
package com.youku.middlewareservice.provider.youku.message;

import android.app.Activity;
import android.util.Log;

import org.joor.Reflect;

public class MessageProviderProxy {

    private static MessageProvider sProxy;

    /**
     * Has effect only while sProxy is still null and objectClass implements MessageProvider. The
     * class needs an accessible no-argument constructor. If construction fails, sProxy stays null
     * and a later call falls back to the reflective default.
     */
    public static void inject(Class objectClass) {
        if (null != sProxy) {
            return;
        }

        if (!MessageProvider.class.isAssignableFrom(objectClass)) {
            return;
        }

        try {
            sProxy = (MessageProvider) objectClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the forwarding method, this does not catch reflection failures, so a runtime
     * exception from jOOR reaches the caller.
     */
    public static MessageProvider getProxy() {
        if (null == sProxy) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.message.MessageProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    public static void checkMessageBubbleAndRedPoint(android.app.Activity activity, com.youku.middlewareservice.provider.youku.message.IMessageBubbleAndRedPointCallback callback) {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.message.MessageProviderImpl")
                        .create()
                        .get();
            }
            // Any result arrives through callback. When creation fails or the implementation
            // throws, the error is logged and callback is never invoked.
            sProxy.checkMessageBubbleAndRedPoint(activity, callback);

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.message.MessageProviderImpl" + "  " + "Throwable: " + t.toString());
        }
    }
}
