/*
 * Static wrappers over android.util.Log that tag every message "BaseApplication" and prefix it
 * with the calling class and method. isFlag is private and nothing here sets it to true, so as
 * written each call returns without logging.
 */
package com.ralberel.utils;

import android.util.Log;

public class Logs {
	protected static final String TAG = "BaseApplication";

	private static boolean isFlag = false;

	public static void v(String msg) {
		if (isFlag)
			Log.v(TAG, buildMessage(msg));
	}

	public static void v(String msg, Throwable thr) {
		if (isFlag)
			Log.v(TAG, buildMessage(msg), thr);
	}

	public static void d(String msg) {
		if (isFlag)
			Log.d(TAG, buildMessage(msg));
	}

	public static void d(String msg, Throwable thr) {
		if (isFlag)
			Log.d(TAG, buildMessage(msg), thr);
	}

	public static void i(String msg) {
		if (isFlag)
			Log.i(TAG, buildMessage(msg));
	}

	public static void i(String msg, Throwable thr) {
		if (isFlag)
			Log.i(TAG, buildMessage(msg), thr);
	}

	public static void e(String msg) {
		if (isFlag)
			Log.e(TAG, buildMessage(msg));
	}

	public static void w(String msg) {
		if (isFlag)
			Log.w(TAG, buildMessage(msg));
	}

	public static void w(String msg, Throwable thr) {
		if (isFlag)
			Log.w(TAG, buildMessage(msg), thr);
	}

	public static void w(Throwable thr) {
		if (isFlag)
			Log.w(TAG, buildMessage(""), thr);
	}

	public static void e(String msg, Throwable thr) {
		if (isFlag)
			Log.e(TAG, buildMessage(msg), thr);
	}

	// 在消息前加上调用者的类名和方法名
	protected static String buildMessage(String msg) {
		// Index 2 skips buildMessage and the Logs method that called it, reaching the code that
		// called Logs. Calling buildMessage through any extra layer would name the wrong method.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ msg;
	}
}
