/*
 * Wraps android.util.Log so that every call is silent unless the static isLog flag is set. The
 * tagless and throwable variants go through one private method, which logs under a fixed tag and
 * appends the stack trace.
 */
package cn.ixtanix.util;

import android.util.Log;

public class LogUtil {

	public static boolean isLog = false;

	public static void d(String tag, String msg) {
		if (isLog) {
			Log.d(tag, msg);
		}
	}

	public static void d(String msg) {
		if (isLog) {
			log(Log.DEBUG, msg, null);
		}
	}

	public static void logd(String msg) {
		d(msg);
	}

	public static void logd(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isLog) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isLog) {
			Log.e(tag, msg);
		}
	}

	/**
	 * A null throwable is dropped; otherwise its message becomes the log text.
	 */
	public static void e(Throwable ex) {
		if(ex!=null){
			e(ex, ex.getMessage());
		}
	}
	private static void log(int priority, String message, Throwable throwable) {
		if (!isLog)
			return;

		// Any exception raised while logging is reported with Log.e instead of propagating.
		try {
			Log.println(priority, "damai", 
			message + (throwable == null ? "" : Log.getStackTraceString(throwable)));
		} catch (Exception e) {
			Log.e("damai", "Failed to log: " + e.getMessage());
		}
	}

	public static void e(Throwable ex, String msg) {
		if (isLog) {
			try {
				log(Log.ERROR, msg, ex);
			} catch (Exception e) {
				Log.e("damai", "Failed to e: " + e.getMessage());
			}
		}
	}
}
