/*
 * Creates a fixed two-thread pool on the first request and returns that same pool on every later
 * call.
 */
package cn.ixtanix.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyExecutorService {
	public static ExecutorService _pool;
	
	public static ExecutorService getExecutorService() {
		if (_pool == null) {
			_pool = Executors.newFixedThreadPool(2);
		}
		return _pool;
	}
}
