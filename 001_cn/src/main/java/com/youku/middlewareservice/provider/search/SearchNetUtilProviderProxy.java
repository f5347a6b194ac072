/*
 * Forwards otherSiteGoToPlay to one SearchNetUtilProvider cached in a static field, either
 * injected or created by reflection on first use. All seven arguments pass through unchanged and
 * in order. Any Throwable is logged under the OneService tag and swallowed.
 */
package com.youku.middlewareservice.provider.search;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class SearchNetUtilProviderProxy {
    private static SearchNetUtilProvider sProxy;

    /**
     * Has effect only while no instance exists; an earlier call to getProxy or the wrapper makes
     * later injection a no-op.
     */
    public static void inject(Class cls) {
        if (sProxy != null) {
            return;
        }
        if (!SearchNetUtilProvider.class.isAssignableFrom(cls)) {
            return;
        }
        try {
            sProxy = (SearchNetUtilProvider) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lazily creates the implementation by reflection if none was injected.
    public static SearchNetUtilProvider getProxy() {
        if (sProxy == null) {
            sProxy = (SearchNetUtilProvider) Reflect.on("com.youku.middlewareservice_impl.provider.search.SearchNetUtilProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * Returns normally even when the implementation class cannot be loaded, so callers cannot
     * detect the failure.
     */
    public static void otherSiteGoToPlay(Context context, String str, String str2, String str3, String str4, int i, String str5) {
        try {
            if (sProxy == null) {
                sProxy = (SearchNetUtilProvider) Reflect.on("com.youku.middlewareservice_impl.provider.search.SearchNetUtilProviderImpl").create().get();
            }
            sProxy.otherSiteGoToPlay(context, str, str2, str3, str4, i, str5);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.search.SearchNetUtilProviderImpl " + " Throwable: " + e.toString());
        }
    }
}
