package cn.ixtanix.common.app;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtanix.common.Globals;

/**
 * What the app knows about the current city and user, and its small saved values. The city and
 * the user code are the ones DamaiShareperfence keeps; the rest is kept in the "app_info"
 * preferences.
 */
public class AppInfo {

    private static final String SP_NAME = "app_info";
    private static final String KEY_VTAG = "vtag";
    private static final String KEY_GUESS_ENABLED = "guess_enabled";
    private static final String KEY_VIEW_DATE_ENABLED = "view_date_enabled";
    private static final String KEY_VIEW_DATE = "view_date";
    private static final String PREFIX_USER_DATA = "user_data_";

    private static SharedPreferences sp() {
        return Globals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getCityId() {
        return DamaiShareperfence.getCityId();
    }

    public static String getCityName() {
        return DamaiShareperfence.getCityName();
    }

    /** The city's code as the servers name it: its id. */
    public static String getCityCode() {
        return DamaiShareperfence.getCityId();
    }

    public static String getUserCode() {
        return DamaiShareperfence.getUserCode();
    }

    /** The signed-in member: the user code the login keeps. */
    public static String getMemberId() {
        return DamaiShareperfence.getUserCode();
    }

    public static String getUserId() {
        return DamaiShareperfence.getUserCode();
    }

    public static void setVtag(int vtag) {
        sp().edit().putInt(KEY_VTAG, vtag).apply();
    }

    public static String getValue(String key) {
        return sp().getString(key, null);
    }

    public static void putValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getUserData(String memberId) {
        return sp().getString(PREFIX_USER_DATA + memberId, null);
    }

    public static void putUserData(String memberId, String data) {
        sp().edit().putString(PREFIX_USER_DATA + memberId, data).apply();
    }

    /** Whether the home page shows its guess-you-like flow; on unless switched off. */
    public static boolean isGuessEnabled() {
        return sp().getBoolean(KEY_GUESS_ENABLED, true);
    }

    /** Whether requests carry a preview date (prepare environment only). */
    public static boolean isViewDateEnabled() {
        return sp().getBoolean(KEY_VIEW_DATE_ENABLED, false);
    }

    public static void setViewDateEnabled(boolean enabled) {
        sp().edit().putBoolean(KEY_VIEW_DATE_ENABLED, enabled).apply();
    }

    public static String getViewDate() {
        return sp().getString(KEY_VIEW_DATE, null);
    }
}
