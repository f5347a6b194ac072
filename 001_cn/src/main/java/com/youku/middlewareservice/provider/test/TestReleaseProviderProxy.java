/*
 * Forwards showTestReleaseDialog to one TestReleaseProvider stored statically. The provider is
 * supplied by inject or created on the first call by reflection from a fixed class name. Any
 * Throwable, including one from the dialog call, is logged under OneService and dropped, so
 * callers get no signal of failure.
 */
package com.youku.middlewareservice.provider.test;

import android.content.Context;
import android.util.Log;

import org.joor.Reflect;

public class TestReleaseProviderProxy {
    private static TestReleaseProvider  sProxy;

    /**
     * The first provider wins. A failed instantiation only prints the stack trace and keeps the
     * field null.
     */
    public static void inject(Class clazzImpl) {
        if (sProxy != null) {
            return;
        }
        if (!TestReleaseProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (TestReleaseProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TestReleaseProvider getProxy() {
        if (sProxy == null) {
            // Not caught, so failures reach the caller.
            sProxy = (TestReleaseProvider) Reflect.on("com.youku.middlewareservice_impl.provider.test.TestReleaseProviderImpl").create().get();
        }
        return sProxy;
    }

    /**
     * 显示测试发布弹窗
     */
    public static void showTestReleaseDialog(Context c) {
        try {
            if (sProxy == null) {
                sProxy = (TestReleaseProvider) Reflect.on("com.youku.middlewareservice_impl.provider.test.TestReleaseProviderImpl").create().get();
            }

            sProxy.showTestReleaseDialog(c);
        } catch (Throwable e) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.test.TestReleaseProviderImpl  Throwable: " + e.toString());

        }
    }
}
