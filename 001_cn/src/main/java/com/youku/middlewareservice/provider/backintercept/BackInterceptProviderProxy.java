/*
 * Static front door for the back-intercept service: each call resolves one shared
 * BackInterceptProvider held in sProxy, then forwards to it. That instance is either supplied
 * earlier through inject or built on first use by reflection from a fixed implementation class
 * name. The forwarding methods catch any Throwable, log it under the OneService tag and return
 * false, 0 or null. Because of this, callers of those methods never see an exception.
 */
package com.youku.middlewareservice.provider.backintercept;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.backintercept.protocol.IBackInterceptScene;

import org.joor.Reflect;

public class BackInterceptProviderProxy {
    /**
     * Single provider shared by every static method. It is set once, by inject or by the first
     * lazy creation, and is never reset or replaced afterwards.
     */
    private static BackInterceptProvider sProxy;

    /**
     * Registers an implementation class ahead of first use. The class must implement
     * BackInterceptProvider and have an accessible no-argument constructor for newInstance to
     * succeed.
     */
    public static void inject(Class clazz) {
        // First assignment wins. Once any path has created the provider, later injections are
        // ignored, so inject must run before the first forwarded call to take effect.
        if (sProxy != null) {
            return;
        }
        // A class that does not implement the interface is dropped silently rather than failing at
        // the cast below.
        if (!BackInterceptProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (BackInterceptProvider) clazz.newInstance();
        } catch (Exception e) {
            // On instantiation failure sProxy stays null, so the next call falls back to
            // reflective creation of the default implementation.
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared provider, creating the default one if needed. Unlike the forwarding
     * methods it has no try block, so a creation failure propagates to the caller instead of being
     * logged.
     */
    public static BackInterceptProvider getProxy() {
        if (sProxy == null) {
            sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Same pattern for every forwarding method below: lazily create the provider, delegate to it,
     * and on any Throwable log and fall back.
     */
    public static void appSessionStart() {
        try {
            // Creation is retried on each call while sProxy is null. A missing implementation
            // class therefore costs one reflection attempt and one log line per call, not just
            // once.
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.appSessionStart();
        } catch (Throwable throwable) {
            // The catch covers exceptions thrown by the provider's own method as well as by
            // creation, even though the message only mentions creation.
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    public static void appSessionEnd() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.appSessionEnd();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    public static boolean isAppSessionStarted() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.isAppSessionStarted();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        // Reached only after a caught Throwable, and indistinguishable from a real negative
        // answer. For example, with the implementation class absent, isAppSessionStarted logs one
        // line and returns false.
        return false;
    }

    /**
     * The scene is passed through unchanged; how null or duplicate scenes are handled is up to the
     * provider.
     */
    public static void regist(IBackInterceptScene scene) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.regist(scene);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    public static void unregist(IBackInterceptScene scene) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.unregist(scene);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    public static boolean isVVHappened() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.isVVHappened();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        return false;
    }

    public static boolean isPlayerPageVVHappend() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.isPlayerPageVVHappend();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        return false;
    }

    /**
     * When creation or the delegate call fails, callers get false, the same value the provider
     * would return for a scene it does not intercept.
     */
    public static boolean interceptBack(IBackInterceptScene scene) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.interceptBack(scene);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        return false;
    }

    /**
     * Any error during the fetch, including creation failure, is logged and dropped with no signal
     * to the caller.
     */
    public static void fetchData() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.fetchData();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    /**
     * The string key is passed through as is. On failure the answer is false, so a caller cannot
     * tell "not shown" from "lookup failed".
     */
    public static boolean isShownToday(String s) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.isShownToday(s);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        return false;
    }

    /**
     * A failure here is swallowed, so the mark may be silently lost while later isShownToday calls
     * still return false.
     */
    public static void markShownToday(String s) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.markShownToday(s);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    /**
     * The JSON object is handed to the provider without any inspection or copying in this class.
     */
    public static void onHomeDataUpdated(JSONObject jsonObject) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            sProxy.onHomeDataUpdated(jsonObject);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
    }

    public static String getNoDuplicationShowIds() {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.getNoDuplicationShowIds();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        // Null rather than an empty string on failure, so callers must null-check the result
        // before using it.
        return null;
    }

    public static int getTotalShowCount(String s) {
        try {
            if (sProxy == null) {
                sProxy = (BackInterceptProvider) Reflect.on("com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl").create().get();
            }
            return sProxy.getTotalShowCount(s);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.backintercept.BackInterceptProviderImpl" + "  Throwable: " + throwable.toString());
        }
        // Zero on failure, which a caller cannot tell apart from a real count of zero.
        return 0;
    }
}
