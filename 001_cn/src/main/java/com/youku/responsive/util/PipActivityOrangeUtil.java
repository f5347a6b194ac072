/*
 * Reads and caches the picture-in-picture config: whether the rect check is on, and which inset
 * rect strings count as a match.
 */
package com.youku.responsive.util;

import android.os.Build;

import com.youku.middlewareservice.provider.config.OneConfigProviderProxy;

public class PipActivityOrangeUtil {
    private static final String DEFAULT_PIP_INSET_RECT = "(34, 34 - 34, 34)(30, 30 - 30, 30)";
    private static final String ONE_CONFIG_PIP_ACTIVITY_PAGE = "pip_activity";
    public static final String ORANGE_ENABLED_VALUE = "1";
    public static final String ORANGE_DISABLED_VALUE = "0";
    private static Boolean sEnableExternalAutoPip;
    private static String pipInsetRect;

    public static boolean isEnablePipRectCheck() {
        // Below Android O the check is off, and the config is never read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        if (sEnableExternalAutoPip != null) {
            return sEnableExternalAutoPip;
        }
        // A missing value falls back to enabled. The first result is cached, so later config
        // changes are not seen.
        sEnableExternalAutoPip = ORANGE_ENABLED_VALUE.equalsIgnoreCase(
                OneConfigProviderProxy.getConfig(ONE_CONFIG_PIP_ACTIVITY_PAGE, "enable_pip_activity_check",
                        ORANGE_ENABLED_VALUE));
        return sEnableExternalAutoPip;
    }


    public static String getPipInsetRectString() {
        if (pipInsetRect != null) {
            return pipInsetRect;
        }
        // The default holds two rect strings back to back, and PipActivityHelper tests whether
        // this text contains the extracted rect.
        pipInsetRect = OneConfigProviderProxy.getConfig(ONE_CONFIG_PIP_ACTIVITY_PAGE, "pip_inset_rect",
                DEFAULT_PIP_INSET_RECT);
        return pipInsetRect;
    }
}
