package cn.ixtanix.common.cache.common;

/**
 * Where a memory cache keeps its values and which it drops when full.
 */
public interface CachePolicy<K, V> {
    void cacheValue(K key, V value);

    V getValue(K key);

    boolean shouldTrim();

    void trim();

    void clear();

    /** The number of values kept before trimming. */
    int maxCacheSize();

    int getHitCount();

    int getMissCount();
}
