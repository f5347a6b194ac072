package com.youku.middlewareservice.provider.config;

public interface OneConfigProvider {
    <T> T getConfig(String namespace, String key, T defaultValue);
}
