package cn.ixtanix.common.app;

/**
 * The signed-in session as the stores keep it: the login key and user code written by sign-in,
 * and plain values in the default preferences.
 */
public class SessionHelper {

    public static String getLoginKey() {
        return DamaiShareperfence.getLoginKey();
    }

    public static String getUserCode() {
        return DamaiShareperfence.getUserCode();
    }

    /**
     * The user code is the account's id in this app.
     */
    public static String getUserId() {
        return DamaiShareperfence.getUserCode();
    }

    public static String getLoginPhone() {
        return DamaiShareperfence.getLoginMobile();
    }

    public static String getValue(String key) {
        return DamaiShareperfence.getString(key);
    }

    public static void putValue(String key, String value) {
        DamaiShareperfence.putString(key, value);
    }
}
