/*
 * Base for a frequency-based policy. The constructor takes the size bound from the subclass's
 * maxCacheSize(), then creates an empty key-value map and a head node for frequency zero.
 * FrequencyNode groups the set of keys that share one access frequency.
 */
package cn.ixtanix.common.cache.memory;

import cn.ixtanix.common.cache.common.CachePolicy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class LfuCachePolicy<K, V> implements CachePolicy<K, V> {

	private int maxSize;

	private HashMap<K, V> map;

	private FrequencyNode header;

	private int hitCount;
	private int missCount;
	
	public LfuCachePolicy() {
		maxSize = maxCacheSize();
		map = new HashMap<K, V>();
		header = new FrequencyNode<K>(0);
	}

	public int getMaxSize() {
		return maxSize;
	}

	@Override
	public int getHitCount() {
		return hitCount;
	}

	@Override
	public int getMissCount() {
		return missCount;
	}

	private static class FrequencyNode<K> {

		public FrequencyNode(int f) {
			frequency = f;
			keySet = new HashSet<K>();
		}

		int frequency;

		Set<K> keySet;
	}
}
