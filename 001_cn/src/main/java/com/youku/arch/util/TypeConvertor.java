/*
 * Converts strings to int, long, short, float, double and boolean. The one-argument forms fall
 * back to zero or false, and the two-argument forms fall back to the caller's default. The
 * fallback is returned for null or empty input and when parsing throws, in which case the stack
 * trace is printed and the error swallowed.
 */
package com.youku.arch.util;

import android.text.TextUtils;

public class TypeConvertor {

	public static int parseInt(String input) {
		return parseInt(input, 0);
	}

	public static int parseInt(String input, int def) {
		try {
			// Checking for emptiness first keeps null and "" away from Integer.parseInt. Text like
			// "12a" or "3000000000" throws instead and ends at the return below.
			if (TextUtils.isEmpty(input)) return def;
			return Integer.parseInt(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}

	public static long parseLong(String input) {
		return parseLong(input, 0);
	}

	public static long parseLong(String input, long def) {
		try {
			if (TextUtils.isEmpty(input)) return def;
			return Long.parseLong(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}

	public static Short parseShort(String input) {
		return parseShort(input, (short) 0);
	}

	public static short parseShort(String input, short def) {
		try {
			if (TextUtils.isEmpty(input)) return def;
			// Out-of-range text such as "40000" throws, so def is returned.
			return Short.parseShort(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}

	public static float parseFloat(String input) {
		return parseFloat(input, 0);
	}

	public static float parseFloat(String input, float def) {
		try {
			if (TextUtils.isEmpty(input)) return def;
			return Float.parseFloat(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}

	public static double parseDouble(String input) {
		return parseDouble(input, 0);
	}

	public static double parseDouble(String input, double def) {
		try {
			if (TextUtils.isEmpty(input)) return def;
			return Double.parseDouble(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}

	public static boolean parseBoolean(String input) {
		return parseBoolean(input, false);
	}

	public static boolean parseBoolean(String input, boolean def) {
		try {
			if (TextUtils.isEmpty(input)) return def;
			// Boolean.parseBoolean does not fail on bad text, so def only covers empty input. For
			// example, "yes" gives false even when def is true.
			return Boolean.parseBoolean(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return def;
	}
}
