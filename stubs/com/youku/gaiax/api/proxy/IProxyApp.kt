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
    fun isLargeFontMode(): Boolean = false
    fun autoConnectStudio() {}
    fun getPropertyAnimationInterpolator(type: Any): android.animation.TimeInterpolator? = null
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

interface IProxyViews {
    val templateViewClass: Class<*>? get() = null
    val viewClass: Class<*>? get() = null
    val textViewClass: Class<*>? get() = null
    val richTextClass: Class<*>? get() = null
    val imageViewClass: Class<*>? get() = null
    val recyclerViewClass: Class<*>? get() = null
    val lottieViewClass: Class<*>? get() = null
    val iconFontViewClass: Class<*>? get() = null
    val shadowLayoutViewClass: Class<*>? get() = null
}

interface IProxyPrefs

interface IProxyDesignToken

interface IProxyNet

/** What the engine asks of the host for items of a container and for page and item lifecycles. */
interface IProxyToBusiness {
    fun onPageItemInvisible(contextParams: com.youku.gaiax.api.context.IContextParams?)
    fun onPageItemVisible(contextParams: com.youku.gaiax.api.context.IContextParams?)
    fun onItemViewDestroy(contextParams: com.youku.gaiax.api.context.IContextParams?)
    fun onItemViewVisible(contextParams: com.youku.gaiax.api.context.IContextParams?)
    fun onItemViewInvisible(contextParams: com.youku.gaiax.api.context.IContextParams?)
    fun bindDataWithNewDataFromJS(contextParams: com.youku.gaiax.api.context.IContextParams?, data: JSONObject)
    fun bindContainerItemView(itemView: android.view.View, position: Int, itemPosition: Int, templateBiz: String, templateId: String,
                              itemData: JSONObject, contextParams: com.youku.gaiax.api.context.IContextParams, viewPort: app.visly.stretch.e<Float>,
                              detailData: com.youku.gaiax.module.layout.GViewDetailData?): com.youku.gaiax.api.context.IContextParams
    fun notifyRemoteTemplateStateSuccess()
    fun onSendStudioMsg(data: JSONObject)
    fun reloadView(contextParams: com.youku.gaiax.api.context.IContextParams?)
}
