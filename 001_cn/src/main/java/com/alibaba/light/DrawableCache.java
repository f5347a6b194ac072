package com.alibaba.light;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * The drawables the pre-render views loaded, by url, so that a block shown again draws at once.
 */
public class DrawableCache {

    private static final LruCache<String, Drawable> CACHE = new LruCache<>(64);

    public static void put(String url, Drawable drawable) {
        if (url != null && drawable != null) {
            CACHE.put(url, drawable);
        }
    }


    public static void remove(String url) {
        if (url != null) {
            CACHE.remove(url);
        }
    }
}
