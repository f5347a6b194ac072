/*
 * Wraps two private preference files. userLoginInfo supplies the login state and stored login key;
 * sharedPreferences_name holds boolean flags per key and a saved artist scan result. The login key
 * is cached in a static field, and getLoginKey reads it from storage only when the cache is null
 * or blank.
 */
package cn.ixtanix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferenceUtil {
	
	private static String loginKey ;
	
	/**
	 * Updates only the in-memory cache, never the preference file; blank or whitespace-only input
	 * clears it to null.
	 */
	public static void setLoginKey(String loginKey) {
		if (loginKey != null && loginKey.trim().length() > 0) {
			SharedPreferenceUtil.loginKey = loginKey;
		} else {
			SharedPreferenceUtil.loginKey = null;
		}
	}
	
	public static String getLoginKey(Context context) {
		// Re-reads the stored loginkey whenever the cache is null or blank, so a stored key comes
		// back even right after setLoginKey(null).
		if(!(loginKey!=null&&loginKey.trim().length()>0)){
			loginKey = getUserSharePrerences(context).getString("loginkey",
					null);
		}
		return loginKey;
	}
	
	public static boolean isLogin(Context context) {
		return getUserSharePrerences(context).getBoolean("isLogin",
				false);
	}
    
    public static boolean isOpen(Context context, String openKey) {
    	return context.getSharedPreferences(
				"sharedPreferences_name",
				Context.MODE_PRIVATE).getBoolean(openKey, false);
		
    }
    
    public static void setIsOpenFlag(Context context, boolean isOpen, String openKey) {
    	Editor editor = context.getSharedPreferences(
				"sharedPreferences_name",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(openKey, isOpen);
		// commit() writes synchronously on the calling thread before returning.
		editor.commit();
    }
	
    public static void saveArtistScanInfo(Context context, String artistPage) {
    	Editor editor = context.getSharedPreferences(
				"sharedPreferences_name",
				Context.MODE_PRIVATE).edit();
		editor.putString("artist_scan_result", artistPage);
		editor.commit();
    }
    
    public static void clearArtistScanInfo(Context context) {
    	Editor editor = context.getSharedPreferences(
				"sharedPreferences_name",
				Context.MODE_PRIVATE).edit();
		editor.remove("artist_scan_result");
		editor.commit();
    }
    
    public static String getArtistScanInfo(Context context) {
    	// Falls back to an empty string rather than null when nothing has been saved or after
    	// clearArtistScanInfo.
    	return context.getSharedPreferences(
				"sharedPreferences_name",
				Context.MODE_PRIVATE).getString("artist_scan_result", "");
		
    }
    
	public static SharedPreferences getUserSharePrerences(Context context) {
		return context.getSharedPreferences("userLoginInfo",
				Context.MODE_PRIVATE);
	}

}
