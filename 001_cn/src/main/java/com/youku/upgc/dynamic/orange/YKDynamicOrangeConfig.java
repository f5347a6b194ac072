package com.youku.upgc.dynamic.orange;

import com.taobao.orange.OrangeConfig;

/**
 * The dynamic templates' remote switches, read from the remote config.
 */
public class YKDynamicOrangeConfig {

    /** Whether the discover channel's video cards render through GaiaX. */
    public static boolean video2Gaiax() {
        return "1".equals(OrangeConfig.getInstance().getConfig("yk_dynamic_config", "video2Gaiax", "0"));
    }
}
