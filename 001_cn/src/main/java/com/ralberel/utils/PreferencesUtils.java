/*
 * Reads and writes key-value pairs in SharedPreferences, by default in the file named by fileName
 * ("ticket"), opened private with the multi-process flag. Every method fetches the preferences
 * again. Writes commit synchronously before returning and ignore commit's boolean result.
 * Overloads with their own fileName parameter shadow the static field and use that file instead.
 */
package com.ralberel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferencesUtils {

	private static String fileName = "ticket";

	public static void writeLong(Context con, String dataName, long data) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(dataName, data);
		editor.commit();
	}

	public static void writeString(Context con, String dataName, String data) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(dataName, data);
		editor.commit();
	}

	public static void writeInt(Context con, String dataName, int data) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(dataName, data);
		editor.commit();
	}

	/**
	 * putBoolean unboxes data, so passing null throws NullPointerException; the same holds for
	 * defaultData in getBoolean.
	 */
	public static void writeBoolean(Context con, String dataName, Boolean data) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(dataName, data);
		editor.commit();
	}

	public static void writeBoolean(Context con, String fileName,
			String dataName, Boolean data) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(dataName, data);
		editor.commit();
	}

	public static Boolean getBoolean(Context con, String fileName,
			String dataName, Boolean defaultData) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(dataName, defaultData);
	}

	/**
	 * SharedPreferences getters throw ClassCastException when the key holds a different type, and
	 * this getter lets that propagate.
	 */
	public static int getInt(Context con, String dataName, int defaultData) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		return sp.getInt(dataName, defaultData);
	}

	public static String getString(Context con, String dataName,
			String defaultData) {
		String data = defaultData;
		// Unlike the other getters, this one catches every exception, including a type mismatch,
		// and falls back to defaultData.
		try {
			SharedPreferences sp = con.getSharedPreferences(fileName,
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			data = sp.getString(dataName, defaultData);
		} catch (Exception e) {

		}
		return data;
	}

	public static String getString(Context con, String fileName,
			String dataName, String defaultData) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		return sp.getString(dataName, defaultData);
	}

	public static long getLong(Context con, String dataName, long defaultData) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		return sp.getLong(dataName, defaultData);
	}

	public static Map getAll(Context con) {
		SharedPreferences sp = con.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// The map holds every key of the default file only, with values of mixed types. The raw
		// Map type leaves casting to the caller.
		return sp.getAll();
	}

	// 删除preference
	public static void deleteDataForKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		// Removing a key that is not present changes nothing, but the commit still runs.
		editor.commit();
	}

	// 删除preference
	public static void deleteAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		// Clears only the default file; files written through the fileName overloads are left
		// untouched.
		editor.clear();
		editor.commit();
	}

}
