/*
 * Keeps one process-wide template manager whose constructor builds a template cache (memory plus
 * files, with a database name and root directory) and a small JSON object cache. The two public
 * methods only forward cache clearing to that template cache.
 */
package com.taobao.android.trade.template.manager;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;

public class TemplateManager {

    private final LruCache<String, JSONObject> jsonObjectCache;
    private final Context context;
    private final TemplateCache templateCache;
    private int env = 0;
    private volatile static TemplateManager instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created. Only the first caller's context is used;
     * later arguments are ignored.
     */
    public static TemplateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager(context);
                }
            }
        }
        return instance;
    }

    private TemplateManager(Context context) {
        // The application context is kept so the singleton does not hold an activity alive.
        this.context = context.getApplicationContext();
        jsonObjectCache = new LruCache<>(8);
        templateCache = new TemplateCache.Builder()
                .withContext(context)
                .withDbName("trade_template_db")
                .withRootDirName("trade_template")
                .withMemCacheSize(8)
                .withFileCapacity(4 * 1024 * 1024)
                .withUseTemplateIdAsFileName(false)
                .build();
    }

    public void clearMemCache() {
        templateCache.clearMemCache();
    }

    public void clearFileCache() {
        templateCache.clearFileCache();
    }
}
