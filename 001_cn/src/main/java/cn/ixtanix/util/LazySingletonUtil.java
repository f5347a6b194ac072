/*
 * Keeps one shared timestamp in a lazily created instance; getInstance is synchronized so
 * concurrent first calls still create only one instance.
 */
package cn.ixtanix.util;

public class LazySingletonUtil {
	private static LazySingletonUtil instance = null;
	private long time = 0;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	private LazySingletonUtil() {
	}

	public static synchronized LazySingletonUtil getInstance() {
		if (instance == null) {
			instance = new LazySingletonUtil();
		}
		return instance;
	}
}
