/*
 * Gives static access to a skin provider through one instance held in a static field. inject takes
 * effect only before any other call; otherwise getProxy or either getter creates a fixed
 * implementation class by name through jOOR reflection on first use.
 */
package com.youku.middlewareservice.provider.youku;

import android.util.Log;

import org.joor.Reflect;

public class YoukuSkinManagerProviderProxy {
    private static YoukuSkinManagerProvider sProxy;

	public static void inject(Class pClazz) {
		if (sProxy != null) {
            return;
        }
        if (!YoukuSkinManagerProvider.class.isAssignableFrom(pClazz)) {
            return;
        }
        try {
			sProxy = (YoukuSkinManagerProvider) pClazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static YoukuSkinManagerProvider getProxy() {
		if (sProxy != null) {
			return sProxy;
		}

		// No injected implementation: create the default one by reflection
		sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.YoukuSkinManagerProviderImpl").create().get();
		return sProxy;
	}

	/**
	 * Returns null both when creation or the call fails and when the implementation itself returns
	 * null, so callers cannot tell the two apart.
	 */
	public static java.lang.String getSkinPath() {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuSkinManagerProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			String ret = sProxy.getSkinPath();
			return ret;
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
			return null;
		}
	}

	/**
	 * path is passed on unchecked; a failure is logged and yields null.
	 */
	public static java.lang.String getJson(java.lang.String path) {
		String implClassName = "com.youku.middlewareservice_impl.provider.youku.YoukuSkinManagerProviderImpl";
		try {
			if (sProxy == null) {
				sProxy = Reflect.on(implClassName).create().get();
			}
			java.lang.String ret = sProxy.getJson(path);
			return ret;
		} catch (Throwable tr) {
			Log.e("OneService","Create AutoProxyClass instance error, implClassName: " + implClassName + "  Throwable: " + tr.toString());
			return null;
		}
	}

			}
