/*
 * Static facade over a single IStableProvider that answers template-existence checks and triggers
 * remote template requests. The provider lives in one static field, filled by inject with a
 * caller-supplied class or, on first use, by reflectively constructing a fixed implementation
 * class name. Every forwarding method performs the same lazy creation, so whichever static method
 * runs first decides the instance, and a later inject has no effect. Failures are logged under the
 * OneService tag rather than thrown.
 */
package com.youku.middlewareservice.provider.gaiax;

import android.util.Log;

import org.joor.Reflect;

public class IStableProviderProxy {
    /**
     * Null until inject succeeds or a lazy creation completes; nothing here resets it.
     */
    private static IStableProvider sProxy;

    /**
     * Returns without effect if a provider already exists or the class is not an IStableProvider;
     * a no-argument construction error is printed and leaves the field null for reflection to fill
     * later.
     */
    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }

        if (!IStableProvider.class.isAssignableFrom(clazz)) {
            return;
        }

        try {
            sProxy = (IStableProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflective failures escape to the caller here, unlike in the boolean and void wrappers.
     */
    public static IStableProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Any failure yields false, so a creation error reads the same as the template being absent
     * from assets.
     */
    public static boolean templateExistWithAssets(String componentName, String templateID) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
            }
            return sProxy.templateExistWithAssets(componentName, templateID);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl  Throwable: " + t.toString());
        }
        return false;
    }

    /**
     * Same pattern for the memory check: a thrown error becomes false.
     */
    public static boolean templateExistWithMemory(String componentName, String templateID) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
            }
            return sProxy.templateExistWithMemory(componentName, templateID);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl  Throwable: " + t.toString());
        }
        return false;
    }

    public static boolean templateExistWithRemote(String componentName, String templateID) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
            }
            return sProxy.templateExistWithRemote(componentName, templateID);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl  Throwable: " + t.toString());
        }
        return false;
    }

    /**
     * Errors from creation or from the request are logged and swallowed; the caller cannot tell
     * whether a request was issued.
     */
    public static void requestRemoteTemplatesWithAsync(String componentName) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
            }
            sProxy.requestRemoteTemplatesWithAsync(componentName);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl  Throwable: " + t.toString());
        }
    }

    /**
     * Same handling as the async variant; any exception during the synchronous request is logged
     * and not rethrown.
     */
    public static void requestRemoteTemplatesWithSync(String componentName) {

        try {
            if (sProxy == null) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl").create().get();
            }
            sProxy.requestRemoteTemplatesWithSync(componentName);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gaiax.IStableProviderImpl  Throwable: " + t.toString());
        }
    }

}
