package com.youku.middlewareservice.provider.youku.mode;

import android.util.Log;

import com.youku.modeconfig.FontModeManager;

import org.joor.Reflect;

/**
 * Exposes every LargeFontModeProvider query as a static method backed by one shared instance in
 * sProxy. The instance comes from inject when that is called first with a class implementing the
 * interface. Otherwise the first query builds the default implementation by its fixed class name
 * through jOOR reflection. Each forwarding method catches any Throwable, logs it under the
 * OneService tag and returns a neutral default, so failures show up as zero, false or null values
 * rather than exceptions.
 */
public class LargeFontModeProviderProxy {

    private static LargeFontModeProvider sProxy;

    /**
     * Returns without change once sProxy is set, so an injection after any query has already run
     * is ignored. A class that does not implement the interface is skipped silently.
     */
    public static void inject(Class objectClass) {
        if (null != sProxy) {
            return;
        }

        if (!LargeFontModeProvider.class.isAssignableFrom(objectClass)) {
            return;
        }

        try {
            sProxy = (LargeFontModeProvider) objectClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the default instance the same way as the query methods, but lets reflection errors
     * propagate to the caller.
     */
    public static LargeFontModeProvider getProxy() {
        if (null == sProxy) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                    .create()
                    .get();
        }
        return sProxy;
    }

    /**
     * The factor is taken from the implementation unchanged.
     */
    public static float getFontScale() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getFontScale();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl" + "  " + "Throwable: " + t.toString());
            // Callers that multiply by this scale get zero sizes on failure: for example, 14 × 0F
            // yields 0 instead of 14.
            return 0F;
        }
    }

    public static boolean isNeedChangeLayout() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.isNeedChangeLayout();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl" + "  " + "Throwable: " + t.toString());
            return false;
        }
    }

    /**
     * The level type is defined by the modeconfig FontModeManager, and the provider's result is
     * passed through as-is.
     */
    public static com.youku.modeconfig.FontModeManager.FontScaleLevel getFontScaleLevel() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getFontScaleLevel();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl" + "  " + "Throwable: " + t.toString());
            // Unlike the primitive queries, this fallback is null, so callers must check for null
            // before using the level.
            return null;
        }
    }

    public static boolean isLargeMode() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.isLargeMode();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl" + "  " + "Throwable: " + t.toString());
            return false;
        }
    }

    /**
     * The fallback is 0F, as in getFontScale, so icon sizes derived from it also become zero on
     * failure.
     */
    public static float getIconScale() {

        try {

            if (null == sProxy) {
                sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl")
                        .create()
                        .get();
            }
            return sProxy.getIconScale();

        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.youku.mode.LargeFontModeProviderImpl" + "  " + "Throwable: " + t.toString());
            return 0F;
        }
    }
}
