/*
 * Sends each key through the KeyTransformer and leaves storage to a CachePolicy; both must be set
 * before use. save stores the value and then trims only when the policy reports shouldTrim, so the
 * size check runs after every insert.
 */
package cn.ixtanix.common.cache.memory;

import cn.ixtanix.common.cache.common.Cache;
import cn.ixtanix.common.cache.common.CachePolicy;
import cn.ixtanix.common.cache.common.KeyTransformer;

public class MemoryCache<K, V> implements Cache<K, V> {

	private CachePolicy<K, V> cachePolicy;

	private KeyTransformer keyTransformer;

	@Override
	public void save(K key, V value) {
		// get applies the same transform, so lookups match the keys under which values were saved.
		key = keyTransformer.transform(key);
		cachePolicy.cacheValue(key, value);
		if (cachePolicy.shouldTrim()) {
			cachePolicy.trim();
		}
	}

	@Override
	public V get(K key) {
		key = keyTransformer.transform(key);
		return cachePolicy.getValue(key);
	}

	@Override
	public void clear() {
		cachePolicy.clear();
	}

	public void setCachePolicy(CachePolicy<K, V> cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public CachePolicy<K, V> getCachePolicy() {
		return cachePolicy;
	}

	public void setKeyTransformer(KeyTransformer keyTransformer) {
		this.keyTransformer = keyTransformer;
	}
}
