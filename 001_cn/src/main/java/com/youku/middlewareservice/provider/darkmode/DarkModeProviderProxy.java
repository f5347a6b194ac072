package com.youku.middlewareservice.provider.darkmode;

/**
 * Static front holding one shared DarkModeProvider, injected by the app; without one the call does nothing.
 */
public class DarkModeProviderProxy {
    private static DarkModeProvider sProxy;

    public static void inject(Class clazzImpl) {
        if (sProxy != null || !DarkModeProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (DarkModeProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConfigureChanged() {
        if (sProxy != null) {
            sProxy.onConfigureChanged();
        }
    }
}
