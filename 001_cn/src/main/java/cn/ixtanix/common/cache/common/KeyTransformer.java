package cn.ixtanix.common.cache.common;

/**
 * Maps a key to the key stored, the same way on save and on get.
 */
public interface KeyTransformer {
    <K> K transform(K key);
}
