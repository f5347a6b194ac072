/*
 * Reads one on/off switch from the OrangeConfig remote configuration store and reports it as a
 * boolean.
 */
package com.youku.gaiax.container.utils;

import com.taobao.orange.OrangeConfig;

public class GaiaxOrangeManager {
    private static final String GAIAX_SDK_CONFIG_NAME_SPACE = "youku_gaiax_config";
    private static final String ORANGE_KEY_SUPPORT_GET_REMOTE_TOP_OR_BOTTOM_MARGIN = "supportGetRemoteTopOrBottomMargin";

    public static boolean isSupportGetRemoteTopOrBottomMargin() {
        // The default "false" applies when the key is unset, and only the exact string "true"
        // enables it, so "TRUE" or "1" read as false.
        return "true".equals(OrangeConfig.getInstance().getConfig(GAIAX_SDK_CONFIG_NAME_SPACE, ORANGE_KEY_SUPPORT_GET_REMOTE_TOP_OR_BOTTOM_MARGIN, "false"));
    }
}
