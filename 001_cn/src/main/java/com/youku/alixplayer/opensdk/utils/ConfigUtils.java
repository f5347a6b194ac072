/*
 * Deprecated pass-through that reads a value by group and key from the ConfigFetcher singleton,
 * with a default.
 */
package com.youku.alixplayer.opensdk.utils;

import com.youku.media.arch.instruments.ConfigFetcher;

public class ConfigUtils {
    @Deprecated
    public static String getConfig(String group, String key, String defaultValue) {
        return ConfigFetcher.getInstance().getConfig(group, key, defaultValue);
    }
}
