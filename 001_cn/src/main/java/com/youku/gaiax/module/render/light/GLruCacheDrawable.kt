/*
 * Process-wide LRU cache of up to 32 drawables keyed by URL; both methods lock the object, empty
 * URLs are ignored, and add skips null drawables.
 */
package com.youku.gaiax.module.render.light

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache

object GLruCacheDrawable {

    private val sLruCache = LruCache<String, Drawable>(32)

    @Synchronized
    fun add(url:String, d: Drawable?) {
        if (!TextUtils.isEmpty(url) && d != null) {
            sLruCache.put(url, d)
        }
    }

    @Synchronized
    fun get(url:String): Drawable? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        return sLruCache.get(url)
    }

}
