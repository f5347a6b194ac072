// Stand-in for the video SDK's caching proxy server (com.taobao.taobaoavsdk.cache.library, outside
// code): built with its cache folder and the most files it keeps; no proxy runs here (the video
// stand-in plays nothing).
package com.taobao.taobaoavsdk.cache.library;

import android.content.Context;

import com.taobao.taobaoavsdk.cache.library.file.LruDiskUsage;
import com.taobao.taobaoavsdk.cache.library.file.TotalCountLruDiskUsage;

import java.io.File;

public class HttpProxyCacheServer {
    final File cacheRoot;
    final LruDiskUsage diskUsage;

    HttpProxyCacheServer(File cacheRoot, LruDiskUsage diskUsage) {
        this.cacheRoot = cacheRoot;
        this.diskUsage = diskUsage;
    }

    public static final class Builder {
        private final File cacheRoot;
        private LruDiskUsage diskUsage = new TotalCountLruDiskUsage(100);

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheFilesCount(int count) {
            diskUsage = new TotalCountLruDiskUsage(count);
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, diskUsage);
        }
    }
}
