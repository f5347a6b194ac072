/*
 * Thread subclass whose instances start at minimum scheduling priority.
 */
package cn.ixtanix.util;

public class MyThread extends Thread {
	public MyThread() {
		setPriority(MIN_PRIORITY);
	}
}
