// Stand-in for the IM SDK's picture memory cache (tb, outside code): an LRU of bitmaps by key.
package tb;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache {
    private static final BitmapMemoryCache INSTANCE = new BitmapMemoryCache();
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    public static BitmapMemoryCache getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
