package cn.ixtanix.common.cache.common;

/**
 * A cache of values by key.
 */
public interface Cache<K, V> {
    void save(K key, V value);

    V get(K key);

    void clear();
}
