/*
 * Forwards ad-related queries and commands to one static YoukuAdProvider instance held in sProxy.
 * The instance is either supplied through inject or created by reflection from a fixed
 * implementation class name the first time a method needs it. inject only fills an empty field and
 * the lazy paths only fill a null one, so the first instance set stays in use. Each forwarding
 * method wraps creation and the call in one try block that catches Throwable and logs it. It then
 * returns a fixed default: 0 for int, false for boolean, null for objects, and nothing for void.
 * getProxy has no such guard and lets failures propagate.
 */
package com.youku.middlewareservice.provider.youku.ad;

import android.util.Log;

import org.joor.Reflect;

/**
 * 一站式代理
 *
 * 未注入实现时，按类名反射创建默认实现；创建或调用失败时只记录日志并返回默认值。
 */
@SuppressWarnings("all")
public class YoukuAdProviderProxy {
    /**
     * This field is null until an instance is injected or lazily created. Nothing in this class
     * resets it, so it is written at most once by a successful creation.
     */
    private static YoukuAdProvider sProxy = null;

    /**
     * 注入代理类
     *
     * @param proxy 代理类的Class，注入后通过{@link YoukuAdProviderProxy}调用接口生效,示例： YoukuAdProviderProxy.inject(YoukuAdProviderImpl.class);
     */
    public static void inject(Class<?> proxy) {

        // If any forwarding method has already created the default implementation, a later inject
        // returns here with no effect.
        if (sProxy != null) {
            return;
        }

        // A class that is not a YoukuAdProvider is rejected without logging. A wrong class passed
        // here only shows up later as default implementation behaviour.
        if (!YoukuAdProvider.class.isAssignableFrom(proxy)) {
            return;
        }

        try {

            // If construction fails, the trace is printed and sProxy remains null. The next
            // forwarding call then tries the reflective default instead.
            sProxy = (YoukuAdProvider) proxy.newInstance();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取代理类proxy
     *
     * @return the object can be used to access interface methods
     */
    public static YoukuAdProvider getProxy() {
        if (null == sProxy) {
            // Unlike the forwarding methods, this path has no catch. A missing class, a failing
            // constructor or a failed cast is thrown to the caller.
            sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    public static void setScreenNumByKey(java.lang.String callerName, int number) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // On failure nothing is returned, so the caller cannot tell whether the screen number
            // was stored.
            sProxy.setScreenNumByKey(callerName, number);
        } catch (Throwable throwable) {
            // The message says instance creation failed even when creation succeeded and the
            // forwarded call itself threw. Only throwable.toString() tells the two apart.
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    public static int getScreenNumber(java.lang.String callerName) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // Suppose the implementation class is not on the classpath. Reflect.on throws, the
            // catch logs it, and getScreenNumber("any") falls through to return 0. An
            // implementation that throws inside getScreenNumber also gives 0.
            return sProxy.getScreenNumber(callerName);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        // The implementation could also return 0 as a real answer, so callers cannot distinguish a
        // failure from a genuine zero.
        return 0;
    }

    public static boolean isSplashAdFinished() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.isSplashAdFinished();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        // A failure reports false, which is the same answer as a splash ad that has not finished.
        return false;
    }

    public static void setVbRelatedResId(java.lang.String id) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            sProxy.setVbRelatedResId(id);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    public static java.lang.String getSplashAdResId() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getSplashAdResId();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        // This returns null on failure, so callers must handle null even if the implementation
        // itself never returns it.
        return null;
    }

    public static void loadBundleSync(java.lang.String bundleName) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // The bundle load runs directly on the caller's thread. If it throws, the exception is
            // logged and this method returns normally.
            sProxy.loadBundleSync(bundleName);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
    }

    /**
     * All three advert string getters share this shape, with null as their fallback.
     */
    public static java.lang.String getAdvertPreStr() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getAdvertPreStr();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return null;
    }

    public static java.lang.String getAdvertMiddleStr() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getAdvertMiddleStr();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return null;
    }

    public static java.lang.String getAdvertPauseStr() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getAdvertPauseStr();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return null;
    }

    public static java.util.Map<java.lang.String, java.lang.String> getVbRequestParams() {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getVbRequestParams();
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        // Failure yields null, not an empty map, so code that iterates or merges these parameters
        // has to check for null first.
        return null;
    }

    public static java.lang.Object parseVbAdvertData(java.lang.String json) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // The json string is passed through as is. Any parse exception from the implementation
            // is caught here and turned into a null result.
            return sProxy.parseVbAdvertData(json);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return null;
    }

    public static java.lang.Object parsePageAdData(java.lang.String json) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.parsePageAdData(json);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return null;
    }

    public static boolean disableLowTierDeviceDrawerAd(boolean disAble) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // The fallback below is false regardless of the disAble argument, so a failure never
            // echoes the value the caller passed in.
            return sProxy.disableLowTierDeviceDrawerAd(disAble);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return false;
    }

    public static boolean needRequestUCAd(boolean disAble) {
        try {
            if (null == sProxy) {
                sProxy = (com.youku.middlewareservice.provider.youku.ad.YoukuAdProvider) Reflect.on("com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl")
                        .create()
                        .get();
            }
            // Like the previous method, the argument is forwarded and false is returned whenever
            // creation or the call throws.
            return sProxy.needRequestUCAd(disAble);
        } catch (Throwable throwable) {
            Log.e("OneService", "Create AutoProxyClass instance error, " +
                    "implClassName: com.youku.middlewareservice_impl.provider.youku.ad.YoukuAdProviderImpl " +
                    " Throwable: " + throwable.toString());
        }
        return false;
    }


}
