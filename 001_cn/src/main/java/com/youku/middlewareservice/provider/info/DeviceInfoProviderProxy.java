package com.youku.middlewareservice.provider.info;


import android.util.Log;

import org.joor.Reflect;

public class DeviceInfoProviderProxy {
    private static DeviceInfoProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!DeviceInfoProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (DeviceInfoProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DeviceInfoProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.info.DeviceInfoProviderImpl").create().get();
        }
        return sProxy;
    }

    public static boolean isTalkBackOpen() {
        try {
            return getProxy().isTalkBackOpen();
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.info.DeviceInfoProviderImpl  Throwable: " + t.toString());
        }
        return false;
    }
}
