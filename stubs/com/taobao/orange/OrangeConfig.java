/*
 * Stand-in for the remote config SDK (com.taobao.orange.OrangeConfig): no server; each namespace
 * holds only the values put into it locally, so reads give the caller's default otherwise.
 */
package com.taobao.orange;

import java.util.HashMap;
import java.util.Map;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private final Map<String, Map<String, String>> mConfigs = new HashMap<>();
    private final Map<String, java.util.List<OrangeConfigListenerV1>> mListeners = new HashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> configs = mConfigs.get(namespace);
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized Map<String, String> getConfigs(String namespace) {
        Map<String, String> configs = mConfigs.get(namespace);
        return configs == null ? null : new HashMap<>(configs);
    }

    /** Puts a value into a namespace (stand-in only; the SDK gets them from its server). */
    public synchronized void putConfig(String namespace, String key, String value) {
        Map<String, String> configs = mConfigs.get(namespace);
        if (configs == null) {
            configs = new HashMap<>();
            mConfigs.put(namespace, configs);
        }
        configs.put(key, value);
        java.util.List<OrangeConfigListenerV1> listeners = mListeners.get(namespace);
        if (listeners != null) {
            for (OrangeConfigListenerV1 listener : listeners) {
                listener.onConfigUpdate(namespace, false);
            }
        }
    }

    public synchronized void registerListener(String[] namespaces, OrangeConfigListenerV1 listener) {
        for (String namespace : namespaces) {
            java.util.List<OrangeConfigListenerV1> listeners = mListeners.get(namespace);
            if (listeners == null) {
                listeners = new java.util.ArrayList<>();
                mListeners.put(namespace, listeners);
            }
            listeners.add(listener);
        }
    }

    public void enterForeground() {
    }

    public void enterBackground() {
    }
}
