// Stand-in for the video cache's disk usage rule (com.taobao.taobaoavsdk.cache.library.file):
// a cache file is kept while accept() allows the folder's size and count.
package com.taobao.taobaoavsdk.cache.library.file;

import java.io.File;

public abstract class LruDiskUsage {
    protected abstract boolean accept(File file, long totalSize, int totalCount);
}
