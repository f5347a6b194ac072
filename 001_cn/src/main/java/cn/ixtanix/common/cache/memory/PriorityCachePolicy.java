/*
 * Base policy with two access-ordered LinkedHashMaps, one for normal entries and one for
 * high-priority entries. The normal bound comes from the subclass's maxCacheSize().
 */
package cn.ixtanix.common.cache.memory;

import cn.ixtanix.common.cache.common.CachePolicy;

import java.util.LinkedHashMap;

public abstract class PriorityCachePolicy<K, V> implements CachePolicy<K, V> {

	private int hitCount;
	private int missCount;
	private int normalMaxSize;
	private LinkedHashMap<K, V> normalPriorityMap;
	private LinkedHashMap<K, V> highPriorityMap;

	public PriorityCachePolicy() {
		normalMaxSize = maxCacheSize();
		// Zero or negative bounds fail at construction time.
		if (normalMaxSize <= 0) {
			throw new IllegalArgumentException("Max size must be positive.");
		}
		// The true third argument orders iteration by access, with the least recently used entry
		// first.
		normalPriorityMap = new LinkedHashMap<K, V>(0, 0.75f, true);
		highPriorityMap = new LinkedHashMap<K, V>(0, 0.75f, true);
	}

	public int getMaxSize() {
		// The reported maximum adds a fixed 1048576 to the normal bound, so 4096 gives 1052672.
		return normalMaxSize + 1048576;
	}

	@Override
	public int getHitCount() {
		return hitCount;
	}

	@Override
	public int getMissCount() {
		return missCount;
	}

}
