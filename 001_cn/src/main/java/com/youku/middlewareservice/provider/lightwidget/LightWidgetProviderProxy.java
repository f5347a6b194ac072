package com.youku.middlewareservice.provider.lightwidget;

/**
 * Static front holding one shared LightWidgetProvider, injected by the app; without one the call does nothing.
 */
public class LightWidgetProviderProxy {
    private static LightWidgetProvider sProxy;

    public static void inject(Class clazzImpl) {
        if (sProxy != null || !LightWidgetProvider.class.isAssignableFrom(clazzImpl)) {
            return;
        }
        try {
            sProxy = (LightWidgetProvider) clazzImpl.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releasePreloadImage(long threadId) {
        if (sProxy != null) {
            sProxy.releasePreloadImage(threadId);
        }
    }
}
