package cn.ixtanix.homepage.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtanix.common.AppContext;

/**
 * The home page's own saved values (the cached top answer, first-launch flag), in the
 * "homepage_sp" preferences.
 */
public class HomePageSpUtil {

    private static final String SP_NAME = "homepage_sp";

    private static SharedPreferences sp(Context context) {
        return AppContext.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def, Context context) {
        return sp(context).getString(key, def);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def, Context context) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
