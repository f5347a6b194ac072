/*
 * Wraps android.util.Log under one tag and prefixes each message with the calling class and
 * method. Every call is gated by a single flag.
 */
package cn.ixtanix.ralberel.utils;

import android.util.Log;

public class LogUtils
{
	protected static final String TAG = "piaojia";

	/**
	 * Private and set to false, with nothing in this class changing it, so every method below
	 * returns without logging.
	 */
	private static boolean isFlag = false;

	public static void v(String message)
	{
		if (isFlag)
		{
			Log.v(TAG, buildMessage(message));
		}
	}

	public static void v(String message, Throwable t)
	{
		if (isFlag)
		{
			Log.v(TAG, buildMessage(message), t);
		}
	}

	public static void d(String message)
	{
		if (isFlag)
			Log.d(TAG, buildMessage(message));

	}

	public static void d(String message, Throwable t)
	{
		if (isFlag)
			Log.d(TAG, buildMessage(message), t);
	}

	public static void i(String message)
	{
		if (isFlag)
			Log.i(TAG, buildMessage(message));

	}

	public static void i(String message, Throwable t)
	{
		if (isFlag)
			Log.i(TAG, buildMessage(message), t);
	}

	public static void e(String message)
	{
		if (isFlag)
			Log.e(TAG, buildMessage(message));
	}

	public static void w(String message)
	{
		if (isFlag)
			Log.w(TAG, buildMessage(message));
	}

	public static void w(String message, Throwable t)
	{
		if (isFlag)
			Log.w(TAG, buildMessage(message), t);
	}

	public static void w(Throwable t)
	{
		if (isFlag)
			Log.w(TAG, buildMessage(""), t);
	}

	public static void e(String message, Throwable t)
	{
		if (isFlag)
			Log.e(TAG, buildMessage(message), t);
	}

	// Prefixes the message with the calling class and method
	protected static String buildMessage(String message)
	{
		// Frame 0 is buildMessage, frame 1 is the LogUtils wrapper and frame 2 is its caller. The
		// name is therefore right only when buildMessage is called directly from one of the
		// wrappers above; w(Throwable) passes "" so only the caller prefix appears.
		StackTraceElement trace = new Throwable().fillInStackTrace().getStackTrace()[2];
		return new StringBuilder().append(trace.getClassName()).append(".").append(trace.getMethodName()).append("(): ")
				.append(message).toString();
	}
}
