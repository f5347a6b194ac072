package cn.com.lordavo.plugin.unionpay.util;

import android.content.Context;

/**
 * Finds the plugin's resources by name in the host app's package.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    private static int find(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name, Context context) {
        return find(name, "id", context);
    }

    public static int getViewId(String name, Context context) {
        return find(name, "id", context);
    }

    public static int getLayoutId(String name, Context context) {
        return find(name, "layout", context);
    }

    public static int getStringId(String name, Context context) {
        return find(name, "string", context);
    }

    public static int getDrawableId(String name, Context context) {
        return find(name, "drawable", context);
    }

    public static int getColorId(String name, Context context) {
        return find(name, "color", context);
    }

    public static String getString(String name, Context context) {
        return context.getString(getStringId(name, context));
    }
}
