/* Stand-ins for the GaiaX render core's host proxies (com.youku.gaiax.api.proxy): the interfaces
 * through which the host app lends the engine its context, tasks, images, monitor and templates.
 * Called members only. */
package com.youku.gaiax.api.proxy

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.data.template.GTemplatePath
import java.io.File

interface IProxyApp {
    fun applicationContext(): Context?
    fun resources(): Resources? = applicationContext()?.resources
    val isNetworkAvailable: Boolean get() = true
}

fun interface IProxyTask {
    fun executeTask(task: () -> Unit)
}

interface IProxyFeatures {
    fun preloadImage(url: String, success: (Drawable?) -> Unit, fail: () -> Unit)
    fun getFinalImageUrlWithOSS(url: String, width: Int, height: Int): String? = url
    fun largeFontScale(): Float = 1f
    fun parseTemplateBinaryToJson(file: File): JSONObject? = null
}

interface IProxyMonitor {
    fun alarm(type: String, biz: String? = null, id: String? = null, version: String? = null, msg: String? = null)
    fun monitor(type: String, biz: String?, id: String?, errorType: String? = null, state: String? = null, duration: Long = 0, time: Long = 0)
    fun monitorTime(id: String?, biz: String?, time: Long) {}
}

interface IProxySource {
    fun sourceInit() {}
    fun obtain(templateBiz: String, templateId: String, templateVersion: String): GTemplatePath?
    fun obtain(templateBiz: String, templateId: String, templateVersion: String, forceTemplateLocal: Boolean): GTemplatePath? =
        obtain(templateBiz, templateId, templateVersion)
}
