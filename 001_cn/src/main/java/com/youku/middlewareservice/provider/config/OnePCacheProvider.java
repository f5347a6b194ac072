/*
 * Declares string lookups by key or config name, one returning a Uri, with optional defaults.
 */
package com.youku.middlewareservice.provider.config;

import android.net.Uri;

public interface OnePCacheProvider {
    String getCacheByConfigName(String key);

    Uri getCacheByConfigName(String key, String default_cache);

    String getCache(String key);

    String getCache(String key, String default_cache);
}
