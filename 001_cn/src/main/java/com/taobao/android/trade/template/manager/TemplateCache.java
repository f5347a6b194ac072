package com.taobao.android.trade.template.manager;

import android.content.Context;
import android.util.LruCache;

import java.io.File;

/**
 * The trade pages' template store: the templates last read, in memory, and their files under a
 * folder of the app's files, up to a size. Made by its Builder.
 */
public class TemplateCache {

    private final LruCache<String, String> memCache;
    private final File rootDir;

    private TemplateCache(Builder builder) {
        this.memCache = new LruCache<>(builder.memCacheSize);
        this.rootDir = new File(builder.context.getFilesDir(), builder.rootDirName);
    }

    public void clearMemCache() {
        memCache.evictAll();
    }

    public void clearFileCache() {
        File[] files = rootDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static class Builder {
        private Context context;
        private String dbName;
        private String rootDirName = "templates";
        private int memCacheSize = 8;
        private int fileCapacity;
        private boolean useTemplateIdAsFileName;

        public Builder withContext(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder withDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Builder withRootDirName(String rootDirName) {
            this.rootDirName = rootDirName;
            return this;
        }

        public Builder withMemCacheSize(int memCacheSize) {
            this.memCacheSize = memCacheSize;
            return this;
        }

        public Builder withFileCapacity(int fileCapacity) {
            this.fileCapacity = fileCapacity;
            return this;
        }

        public Builder withUseTemplateIdAsFileName(boolean useTemplateIdAsFileName) {
            this.useTemplateIdAsFileName = useTemplateIdAsFileName;
            return this;
        }

        public TemplateCache build() {
            return new TemplateCache(this);
        }
    }
}
