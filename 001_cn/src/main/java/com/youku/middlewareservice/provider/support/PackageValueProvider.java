package com.youku.middlewareservice.provider.support;

/**
 * Values the app package sets for the engine, by key.
 */
public interface PackageValueProvider {

    String[] get(String key, String[] defaultValue);
}
