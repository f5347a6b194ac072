/*
 * Stand-in for Dinamic's DTemplateManager (outside code): the template cache of a module.
 */
package com.taobao.android.dinamic.tempate;

import java.util.HashMap;
import java.util.Map;

public class DTemplateManager {

    public enum CacheStrategy {
        STRATEGY_DEFAULT
    }

    private static final Map<String, DTemplateManager> MANAGERS = new HashMap<>();
    private CacheStrategy mStrategy = CacheStrategy.STRATEGY_DEFAULT;

    public static synchronized DTemplateManager a(String module) {
        DTemplateManager manager = MANAGERS.get(module);
        if (manager == null) {
            manager = new DTemplateManager();
            MANAGERS.put(module, manager);
        }
        return manager;
    }

    public void a(CacheStrategy strategy) {
        mStrategy = strategy;
    }
}
