/* Stand-in for the media SDK's config fetcher (com.youku.media.arch.instruments): reads the remote config stand-in. */
package com.youku.media.arch.instruments;

import com.taobao.orange.OrangeConfig;

public class ConfigFetcher {
    private static final ConfigFetcher INSTANCE = new ConfigFetcher();

    public static ConfigFetcher getInstance() {
        return INSTANCE;
    }

    public String getConfig(String group, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }
}
