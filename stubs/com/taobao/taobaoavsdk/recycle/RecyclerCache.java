// Stand-in for the player SDK's recycler cache (com.taobao.taobaoavsdk.recycle): an LRU of
// players by key; a missing key is made by MediaPlayerManager.createRecycler, an evicted one is
// released through release2.
package com.taobao.taobaoavsdk.recycle;

import android.util.LruCache;

class RecyclerCache extends LruCache<String, MediaPlayerRecycler> {
    RecyclerCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected MediaPlayerRecycler create(String key) {
        return MediaPlayerManager.getInstance().createRecycler(key);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, MediaPlayerRecycler oldValue, MediaPlayerRecycler newValue) {
        MediaPlayerManager.getInstance().release2(evicted, key, oldValue);
    }
}
