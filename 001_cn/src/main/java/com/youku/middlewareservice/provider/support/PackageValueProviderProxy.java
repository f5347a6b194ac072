package com.youku.middlewareservice.provider.support;

/**
 * Static front holding one shared PackageValueProvider, injected by the app; without one every
 * key has its default value.
 */
public class PackageValueProviderProxy {
    private static PackageValueProvider sProxy;

    public static void inject(Class clazzImpl) {
        if (sProxy != null || !PackageValueProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (PackageValueProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] get(String key, String[] defaultValue) {
        return sProxy != null ? sProxy.get(key, defaultValue) : defaultValue;
    }
}
