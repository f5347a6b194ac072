package com.youku.middlewareservice_impl.provider.config;

import com.taobao.orange.OrangeConfig;
import com.youku.middlewareservice.provider.config.OneConfigProvider;

/** Reads the engine's settings from the app's remote config, typed as the default is. */
public class OneConfigProviderImpl implements OneConfigProvider {
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getConfig(String namespace, String key, T defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(namespace, key, null);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(value);
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(value);
        }
        return (T) value;
    }
}
