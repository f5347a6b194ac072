/*
 * Holds one shared set of keys to be cached with priority. setHighPriority adds a key while
 * locking the set, so adding the same key twice keeps one copy.
 */
package cn.ixtanix.common.cache.common;

import java.util.HashSet;
import java.util.Set;

/**
 * 用这个类来保存要优先缓存的模块
 */
public class HighPriorityMap<K> {

	private static HighPriorityMap instance = new HighPriorityMap();

	private HighPriorityMap() {

	}

	public static HighPriorityMap getInstance() {
		return instance;
	}

	private Set<K> prioritySet = new HashSet<K>();

	public void setHighPriority(K key) {
		synchronized (prioritySet) {
			prioritySet.add(key);
		}
	}

}
