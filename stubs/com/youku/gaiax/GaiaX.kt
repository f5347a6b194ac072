/* Stand-in for the GaiaX render core's entry point (com.youku.gaiax.GaiaX, its Params, delegates
 * and API interfaces): the facade through which a host binds a template to a container view. It
 * hands each call to the engine in com.youku.gaiax.env (GaiaXImpl). Called members only. */
package com.youku.gaiax

import android.content.Context
import android.view.View
import app.visly.stretch.b
import app.visly.stretch.e
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.context.IContextAnimation
import com.youku.gaiax.api.context.IContextData
import com.youku.gaiax.api.context.IContextDataPipeline
import com.youku.gaiax.api.context.IContextEvent
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.api.context.IContextRouterDelegate
import com.youku.gaiax.api.context.IContextRule
import com.youku.gaiax.api.context.IContextScroll
import com.youku.gaiax.api.context.IContextScrollDataDiffCallBack
import com.youku.gaiax.api.context.IContextTrack
import com.youku.gaiax.api.context.IContextTrackDelegate
import com.youku.gaiax.api.context.IContextTrackDelegate2
import com.youku.gaiax.api.context.IContextDataPipeline1
import com.youku.gaiax.api.context.IContextDataPipeline2
import com.youku.gaiax.api.context.IContextDataPipeline3
import com.youku.gaiax.api.context.IContextDataPipeline4
import com.youku.gaiax.api.msg.IContextHostMessage
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.env.GaiaXImpl
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData
import com.youku.gaiax.module.render.light.view.LightView
import java.util.concurrent.ConcurrentHashMap

class GaiaX private constructor(private val api: IGaiaXApi) : IGaiaXApi by api {

    companion object {
        @JvmStatic
        val instance: GaiaX by lazy { GaiaX(GaiaXImpl()) }
    }

    /** What a host hands in to bind one template to one container. */
    class Params private constructor(
        var templateBiz: String,
        var templateId: String,
        var templateVersion: String,
        var container: View?,
        var data: JSONObject?,
        var mode: LoadType,
        var viewPort: e<Float>,
        context: Context? = null
    ) : IContextParams {
        /** The given context, else the container's. */
        var context: Context? = context ?: container?.context
        var childLoadMode: LoadType? = null
        var indexPosition = -1
        var scrollPosition = 0
        var bindTime = 0L
        var openMinHeight = false
        var forceCreate = false
        var forceLocalTemplate = false
        var gridConfig: com.youku.gaiax.GridConfig? = null
        var parentDetailData: GViewDetailData? = null
        var preloadViewData: GViewData? = null
        var dataDelegate: IContextData? = null
        var message: IContextHostMessage? = null
        var eventDelegate: IEventDelegate? = null
        var routerDelegate: IRouterDelegate? = null
        var routerDelegate2: IRouterDelegate2? = null
        var routerDelegate3: IRouterDelegate3? = null
        var actionDelegate: com.youku.gaiax.api.context.IContextActionDelegate? = null
        var trackDelegate: ITrackDelegate? = null
        var trackDelegate2: ITrackDelegate2? = null
        var trackDelegate3: ITrackDelegate3? = null
        var animationDelegate: IContextAnimation? = null
        var scrollDelegate: IContextScroll? = null
        var scrollDataDiffCallBackDelegate: IContextScrollDataDiffCallBack? = null
        var statusDelegate: IStatusDelegate? = null
        var scrollItemStatusDelegate: IScrollItemStatusDelegate? = null
        val dataPipelines: MutableMap<IRule, IDataPipeline<Any>> = ConcurrentHashMap()
        val dataPipelines2: MutableMap<IRule, IDataPipeline2<Any>> = ConcurrentHashMap()
        val dataPipelines3: MutableMap<IRule, IDataPipeline3<Any>> = ConcurrentHashMap()
        val dataPipelines4: MutableMap<IRule, IDataPipeline4<Any>> = ConcurrentHashMap()
        val dataPipelines5: MutableMap<IContextRule, IContextDataPipeline> = ConcurrentHashMap()

        /** Drops the delegates and data, so that a released params holds no view or host object. */
        fun release() {
            data = null
            dataDelegate = null
            message = null
            eventDelegate = null
            routerDelegate = null
            routerDelegate2 = null
            routerDelegate3 = null
            actionDelegate = null
            trackDelegate = null
            trackDelegate2 = null
            trackDelegate3 = null
            animationDelegate = null
            scrollDelegate = null
            statusDelegate = null
            scrollItemStatusDelegate = null
            dataPipelines.clear()
            dataPipelines2.clear()
            dataPipelines3.clear()
            dataPipelines4.clear()
            dataPipelines5.clear()
        }

        class Builder {
            private var context: Context? = null
            private var openMinHeight = false
            private var forceCreate = false
            private var preloadViewData: GViewData? = null
            private var templateBiz = ""
            private var templateId = ""
            private var templateVersion = ""
            private var container: View? = null
            private var data: JSONObject? = null
            private var mode = LoadType.ASYNC_NORMAL
            private var width: Float? = null
            private var height: Float? = null

            /** The template's id, as templateId gives it. */
            fun id(value: String) = apply { templateId = value }
            fun context(value: Context) = apply { context = value }
            fun openMinHeight(value: Boolean) = apply { openMinHeight = value }
            fun forceCreate(value: Boolean) = apply { forceCreate = value }
            fun preloadViewData(value: GViewData?) = apply { preloadViewData = value }
            fun templateBiz(value: String) = apply { templateBiz = value }
            fun templateId(value: String) = apply { templateId = value }
            fun templateVersion(value: String) = apply { templateVersion = value }
            fun container(value: View) = apply { container = value }
            fun data(value: JSONObject) = apply { data = value }
            fun mode(value: LoadType) = apply { mode = value }
            fun width(value: Float) = apply { width = value }
            fun height(value: Float) = apply { height = value }
            fun build() = Params(templateBiz, templateId, templateVersion, container, data, mode, e(width, height), context).also {
                it.openMinHeight = openMinHeight
                it.forceCreate = forceCreate
                it.preloadViewData = preloadViewData
            }

            /** Params for a preload: a context and no container. */
            fun buildPreLoad() = build()
        }
    }

    interface IEventDelegate : IContextEvent
    interface ITrackDelegate : IContextTrackDelegate
    interface ITrackDelegate2 : IContextTrackDelegate2
    interface ITrackDelegate3 : IContextTrack
    interface IRouterDelegate : IContextRouterDelegate
    interface IRouterDelegate2 {
        fun onAction(targetView: View, targetViewId: String, targetPosition: Int, targetData: JSONObject, targetParams: Params)
    }
    interface IRouterDelegate3 {
        fun onAction(targetView: LightView, targetViewId: String, targetPosition: Int, targetData: JSONObject, targetParams: Params)
    }
    interface IDataPipeline5 : IContextDataPipeline
    interface IDataPipeline<T> : IContextDataPipeline1<T>
    interface IDataPipeline2<T> : IContextDataPipeline2<T>
    interface IDataPipeline3<T> : IContextDataPipeline3<T>
    interface IDataPipeline4<T> : IContextDataPipeline4<T>
    interface IRule : IContextRule
    interface IAnimationDelegate : IContextAnimation
    interface IScrollDelegate : IContextScroll
    interface IStatusDelegate {
        fun onViewInjected(params: Params, view: View)
        fun onViewUpdated(params: Params, view: View)
    }
    interface IScrollItemStatusDelegate {
        fun onViewInjected(params: Params, view: View, position: Int)
        fun onViewUpdated(params: Params, view: View, position: Int)
    }
}

/** A grid container's column count that a host sets on its params. */
class GridConfig(var column: Int = 1)

/** The load modes; each value is the GContext mode it sets. */
enum class LoadType(val value: Int) {
    SYNC_NORMAL(0), ASYNC_NORMAL(1), ASYNC_NORMAL_SUPER_MERGE(2)
}

interface IRemoteTemplateStateListener {
    fun onDownloadSuccess()
}

interface IGaiaXApi {
    fun bindView(params: GaiaX.Params)
    fun unbindView(params: GaiaX.Params)
    fun reloadView(params: GaiaX.Params)
    fun visibleView(params: GaiaX.Params)
    fun invisibleView(params: GaiaX.Params)
    fun visiblePage(params: GaiaX.Params)
    fun invisiblePage(params: GaiaX.Params)
    fun experiment(): IExperiment
    fun stable(): IStable
}

interface IStable {
    interface IBizContext
    fun launchDB()
    fun launchRemote()
    fun findParamsByContainer(container: View): GaiaX.Params?
    fun findViewById(params: GaiaX.Params, viewId: String): View?
    fun getDataBindingRawContentByKey(templateBiz: String, templateId: String, key: String): JSONObject
    fun getConfigs(templateBiz: String, templateId: String, rawJson: JSONObject): JSONObject
    fun getRawConfigs(templateBiz: String, templateId: String): JSONObject
    fun getContainerItemTemplateRawConfigs(templateBiz: String, templateId: String): JSONObject
    fun getConfigsWithAssets(templateBiz: String, templateId: String, rawJson: JSONObject): JSONObject
    fun getRawConfigsWithAssets(templateBiz: String, templateId: String): JSONObject
    fun getValueWithExpression(expression: String, rawJson: JSONObject): Any?
    fun getItemParamsByPosition(parentParams: GaiaX.Params, containerId: String, targetPosition: Int): GaiaX.Params?
    fun templateExistWithMemory(templateBiz: String, templateId: String): Boolean
    fun templateExistWithAssets(templateBiz: String, templateId: String): Boolean
    fun templateExistWithRemote(templateBiz: String, templateId: String): Boolean
    fun preloadTemplateForLayout(params: GaiaX.Params): b?
    fun getRemoteTemplateVersion(templateBiz: String, templateId: String): Int
    fun addRemoteTemplateStateListener(listener: IRemoteTemplateStateListener)
    fun removeRemoteTemplateStateListener(listener: IRemoteTemplateStateListener)
    fun requestRemoteTemplatesWithAsync(templatesId: String)
    fun requestRemoteTemplatesWithSync(templatesId: String)
    fun getAllRemoteTemplates(): Map<String, List<JSONObject>>
    fun getRemoteTemplate(templateBiz: String, templateId: String): JSONObject
    fun preloadTemplate(params: GaiaX.Params): GViewData?
    fun registerBizContext(bizContext: IBizContext)
}

interface IExperiment {
    interface IStudioSocket {
        fun sendMsg(data: JSONObject)
    }
    fun expression(exp: String, data: JSONObject): Any?
    fun setGaiaXStudioSocket(studioSocket: IStudioSocket)
    fun getAllRemoteTemplatesInMemory(): Map<String, List<JSONObject>>
    fun getRemoteTemplateFromDB(templateBiz: String, templateId: String): JSONObject
    fun getRealTimeTemplate(templateBiz: String, templateId: String): JSONObject
    fun addTemplateToRealTimeDataSource(templateBiz: String, templateId: String, template: JSONObject)
    fun clearRealTimeDataSource()
    fun getSource(): IProxySource?
    fun getTemplateData(templateBiz: String, templateId: String): GTemplateData?
    fun getCachePath(): String?
    fun getAllAssetsTemplates(): Map<String, List<JSONObject>>
    fun getAllMemoryTemplates(): Map<String, List<JSONObject>>
    fun getMemoryTemplate(templateBiz: String, templateId: String): JSONObject
    fun getAssetsTemplate(templateBiz: String, templateId: String): JSONObject
}
