package com.youku.middlewareservice.provider.youku.mode;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

/**
 * Routes the two ModeConfigProvider queries through one shared instance in sProxy. That instance
 * is either injected once before first use or created lazily through jOOR reflection from a fixed
 * implementation class name. The forwarding methods catch any Throwable, log it and return 0 or
 * false.
 */
public class ModeConfigProviderProxy {

    private static ModeConfigProvider sProxy;

    public static void inject(Class objectClass) {
        if (null != sProxy) {
            return;
        }

        if (!ModeConfigProvider.class.isAssignableFrom(objectClass)) {
            return;
        }

        try {
            sProxy = (ModeConfigProvider) objectClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflection failures here are not caught and reach the caller as runtime exceptions.
     */
    public static ModeConfigProvider getProxy() {
        if (null == sProxy) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    /**
     * Passes context and the requested span to the implementation and returns its adjusted value.
     */
    public static int getSpan(Context context, int span) {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getSpan(context, span);

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl" + "  " + "Throwable: " + t.toString());
            // The fallback does not echo the requested span: for example, getSpan(context, 2)
            // returns 0, not 2, when the implementation cannot be created or throws.
            return 0;
        }
    }

    public static boolean isUseSimpleLayout() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.isUseSimpleLayout();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.ModeConfigProviderImpl" + "  " + "Throwable: " + t.toString());
            // On failure, callers keep the normal, non-simplified layout.
            return false;
        }
    }
}
