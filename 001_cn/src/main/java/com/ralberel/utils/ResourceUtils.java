package com.ralberel.utils;

import android.content.Context;

/**
 * The wallet's resources by name, in the app that hosts it.
 */
public class ResourceUtils {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getRawId(Context context, String name) {
        return get(context, name, "raw");
    }
}
