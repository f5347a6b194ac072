/*
 * Preference key names as string constants. Interface fields are implicitly public static final,
 * so every user shares them.
 */
package cn.ixtanix.ralberel.impl;

public interface PreferenceParams {
	 String token = "token";
	 String userId = "userId";
	 String merchant_token = "merchant_token";
	 String update_id = "update_id";
	 String update_id_top= "update_id_top";
	 String startPage = "startPage";
	 String firstSize = "firstSize";
    String  BINE_MOBILE = "bindMobile";
}
