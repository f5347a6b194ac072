package cn.ixtanix.util;

import android.os.Process;

public class MyThread extends Thread {
	public MyThread() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
	}
}
