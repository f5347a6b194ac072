package com.youku.resource.utils;

import android.content.Context;

/**
 * A dimension resource in pixels.
 */
public class DimenUtils {

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
