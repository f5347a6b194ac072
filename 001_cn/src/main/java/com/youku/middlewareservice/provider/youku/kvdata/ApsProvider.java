package com.youku.middlewareservice.provider.youku.kvdata;

import java.util.Map;

public interface ApsProvider {
    boolean registerListener(String namespace, IUpdateListenerInterface listener);

    String getConfig(String namespace, String key, String defaultValue);

    /**
     * Raw Map, so key and value types are not fixed by this interface.
     */
    Map getConfigs(String namespace);

    boolean unregisterListener(String namespace, IUpdateListenerInterface listener);
}
