/*
 * Preloads network images named in a JSON object into an in-memory drawable cache and reads them
 * back by URL. The URL comes from "url", else "value". Non-http URLs are skipped, and unless the
 * URL already contains "/resize", the features proxy may rewrite it to a sized one. The drawable
 * is cached under that final URL.
 */
package com.youku.gaiax.module.utils

import android.graphics.drawable.Drawable
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.proxy.IProxyFeatures
import com.youku.gaiax.module.render.light.GLruCacheDrawable

object PreloadUtils {
    fun getDrawableFromCache(url: String?): Drawable? {
        return if (url != null) {
            GLruCacheDrawable.get(url)
        } else {
            null
        }
    }

    fun preLoadInit() {
    }

    fun preLoadImage(rawJson: JSON, width: Int = 0, height: Int = 0, success: () -> Unit) {
        // Non-object JSON is ignored, and success is not called.
        if (rawJson !is JSONObject) {
            return
        }
        val urlTemp = getUrlValue(rawJson)
        // An empty result from getUrlValue fails this check, so missing URLs stop here.
        if (!isNetUrl(urlTemp)) {
            return
        }
        val url = getFinalUrl(urlTemp, width, height)
        val imageLoad: IProxyFeatures? = ProviderCore.getInstance().getFeatures()
        // With no features proxy nothing loads and success never runs. Load failures are ignored.
        imageLoad?.preloadImage(
            url,
            { drawable: Drawable? ->
                //内存置备
                GLruCacheDrawable.add(url, drawable)
                // Caching happens first, so success can already read the drawable through
                // getDrawableFromCache.
                success.invoke()
            }
        ) { }
    }

    private fun getUrlValue(data: JSONObject): String {
        val urlTemp = data.getString("url")
        if (!urlTemp.isNullOrEmpty()) {
            return urlTemp
        }
        val value = data.getString("value")
        if (!value.isNullOrEmpty()) {
            return value
        }
        return ""
    }

    private fun getFinalUrl(url: String, width: Int, height: Int): String {
        val finalUrl = if (!url.contains("/resize")) {
            val imageLoad: IProxyFeatures? = ProviderCore.getInstance().getFeatures()
            // A null proxy or null result keeps the URL unchanged. Width and height default to 0.
            imageLoad?.getFinalImageUrlWithOSS(url, width, height) ?: url
        } else {
            url
        }
        return finalUrl
    }


    /**
     * 是否网络url地址
     */
    private fun isNetUrl(url: String): Boolean {
        return url.startsWith("http") || url.startsWith("https")
    }

}
