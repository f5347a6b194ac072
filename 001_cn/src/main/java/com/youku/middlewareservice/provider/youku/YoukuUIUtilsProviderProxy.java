/*
 * Forwards UI helper calls for tips, toasts and status bar text colour to one static
 * YoukuUIUtilsProvider instance held in sProxy. That instance comes from inject, which
 * instantiates a supplied class, or from reflective creation of a fixed implementation class name
 * on first use. Whichever is set first is kept, because inject refuses to replace it and the lazy
 * paths only fill a null field. The static forwarding methods log and swallow every failure, but
 * getProxy lets failures reach the caller.
 */
package com.youku.middlewareservice.provider.youku;

import android.app.Activity;
import android.util.Log;

import org.joor.Reflect;

/**
 * 一站式代理
 *
 * 未注入实现时，按类名反射创建默认实现；创建或调用失败时只记录日志。
 */
@SuppressWarnings("all")
public class YoukuUIUtilsProviderProxy {
    /**
     * Every method below shares this field. It stays null until an injection or a lazy creation
     * succeeds, and nothing in this class clears it afterwards.
     */
    private static YoukuUIUtilsProvider sProxy = null;

    /**
     * 注入代理类
     *
     * @param proxy 代理类的Class，注入后通过{@link YoukuUIUtilsProviderProxy}调用接口生效,示例： YoukuUIUtilsProviderProxy.inject(YoukuUIUtilsProviderImpl.class);
     */
    public static void inject(Class<?> proxy) {

        // Once any instance exists, including one already created lazily, later injections are
        // ignored. To take effect, inject must run before the first forwarded call.
        if (sProxy != null) {
            return;
        }

        // A class that does not implement the provider interface is rejected without logging. The
        // field stays null, so later calls fall back to the reflective default.
        if (!YoukuUIUtilsProvider.class.isAssignableFrom(proxy)) {
            return;
        }

        try {

            // newInstance needs an accessible no-argument constructor. If it throws, the exception
            // is only printed and the field stays null.
            sProxy = (YoukuUIUtilsProvider) proxy.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取代理类proxy
     *
     * @return the object can be used to access interface methods
     */
    public static YoukuUIUtilsProvider getProxy() {
        if (null == sProxy) {
            // There is no catch here. If the named class cannot be found or constructed, or is not
            // a YoukuUIUtilsProvider, the exception goes to the caller.
            sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    public static void showTips(java.lang.String message) {
        // The try covers both the lazy creation and the forwarded call. An exception thrown by the
        // implementation's own showTips is therefore caught and logged just like a creation
        // failure.
        try {
            // While the field is null, creation is retried on every call. A missing implementation
            // class therefore costs one reflective attempt and one log line each time.
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.showTips(message);
        } catch (Throwable throwable) {
            // All forwarding methods share this tag and message text, so only throwable.toString()
            // hints at which call failed.
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    public static void showTips(java.lang.String message, long duration) {
        // This follows the same create-then-forward steps as the one-argument overload, and
        // duration is passed through unchanged.
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.showTips(message, duration);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    public static void showTips(int resId) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.showTips(resId);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    public static void showTips(int resId, long duration) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.showTips(resId, duration);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    /**
     * content is declared as Object and handed to the implementation as is, with no conversion in
     * this wrapper.
     */
    public static void showToast(java.lang.Object content) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.showToast(content);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    /**
     * activity and darkmode are forwarded unchanged. On failure the caller gets no signal beyond
     * the log entry.
     */
    public static void setStatusBarTextColorBlack(Activity activity, boolean darkmode) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.YoukuUIUtilsProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl")
                        .create()
                        .get();
            }
            sProxy.setStatusBarTextColorBlack(activity, darkmode);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuUIUtilsProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }


}
