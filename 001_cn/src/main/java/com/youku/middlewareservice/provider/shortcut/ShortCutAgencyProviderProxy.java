/*
 * Forwards the click preload call and both exposure preload calls to one ShortCutAgencyProvider
 * kept in a static field. inject can supply the implementation before first use. Otherwise the
 * first wrapper or getProxy builds it by reflection from a fixed class name and keeps it. Each
 * wrapper logs and swallows any Throwable, whether it comes from creation or from the delegated
 * call.
 */
package com.youku.middlewareservice.provider.shortcut;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class ShortCutAgencyProviderProxy {
    private static ShortCutAgencyProvider sProxy;

    /**
     * Skips when an instance already exists or cls is not a subtype; a newInstance failure is
     * printed and the field stays null.
     */
    public static void inject(Class cls) {
        if (sProxy != null) {
            return;
        }
        if (!ShortCutAgencyProvider.class.isAssignableFrom(cls)) {
            return;
        }
        try {
            sProxy = (ShortCutAgencyProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lazily creates the implementation by reflection if none was injected.
    public static ShortCutAgencyProvider getProxy() {
        // A reflection failure here throws to the caller and leaves the field null, so the next
        // call tries again.
        if (sProxy == null) {
            sProxy = (ShortCutAgencyProvider) Reflect.on("com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * The two exposedPreload overloads share the cached instance and differ only in how many
     * strings they forward.
     */
    public static void exposedPreload(Context context, String str) {
        try {
            if (sProxy == null) {
                sProxy = (ShortCutAgencyProvider) Reflect.on("com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl").create().get();
            }
            sProxy.exposedPreload(context, str);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl " + " Throwable: " + e.toString());
        }
    }

    public static void exposedPreload(Context context, String str, String str2, String str3) {
        try {
            if (sProxy == null) {
                sProxy = (ShortCutAgencyProvider) Reflect.on("com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl").create().get();
            }
            sProxy.exposedPreload(context, str, str2, str3);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl " + " Throwable: " + e.toString());
        }
    }

    /**
     * Uses the same lazy creation and error handling as the exposure wrappers.
     */
    public static void clickedPreload(Context context, String str) {
        try {
            if (sProxy == null) {
                sProxy = (ShortCutAgencyProvider) Reflect.on("com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl").create().get();
            }
            sProxy.clickedPreload(context, str);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.shortcut.ShortCutAgencyProviderImpl " + " Throwable: " + e.toString());
        }
    }
}
