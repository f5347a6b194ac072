/* Stand-in for the native player's prefetch cache (com.youku.uplayer): no native player, so nothing is cached. */
package com.youku.uplayer;

public class NetCacheSource {
    private static final NetCacheSource INSTANCE = new NetCacheSource();

    public static NetCacheSource getInstance() {
        return INSTANCE;
    }

    public void cacheUrlForFeeds(String url) {
    }
}
