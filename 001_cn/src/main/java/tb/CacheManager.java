package tb;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps rendered Kaleidoscope views by cache group and template type for reuse.
 */
public class CacheManager {
    private static final CacheManager sInstance = new CacheManager();
    private final Map<String, View> mViews = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return sInstance;
    }

    public void put(String typeCode, View view, String cacheGroup) {
        if (typeCode != null && view != null) {
            mViews.put(cacheGroup + "/" + typeCode, view);
        }
    }
}
