package com.youku.player.util;

import com.taobao.orange.OrangeConfig;

/** Stand-in for the player SDK's remote config proxy: reads the remote config (orange) stand-in. */
public class OrangeConfigProxy {
    private static final OrangeConfigProxy INSTANCE = new OrangeConfigProxy();

    public static OrangeConfigProxy getInstance() { return INSTANCE; }

    public String getConfig(String namespace, String key, String defValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defValue);
    }
}
