/*
 * Builds a GContext from GaiaX.Params and keeps it in step with later params, then attaches
 * dispatchers that take one pipeline, event or track call and pass it on to every kind of host
 * delegate stored on the context. createContext first copies the params in through updateContext,
 * then adds a PipelineDispatcher only if some pipeline map holds entries; the event and track
 * dispatchers are always attached. The dispatchers keep the context and read its src fields on
 * each call, so a later updateContext changes what they forward to without rebuilding them.
 */
package com.youku.gaiax.env

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.GaiaX
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.api.context.IContextRouterDelegate2
import com.youku.gaiax.api.context.IContextRouterDelegate3
import com.youku.gaiax.api.data.EventParams
import com.youku.gaiax.api.data.PipelineParams
import com.youku.gaiax.api.data.TrackParams
import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.render.light.view.LightView

object GaiaXContext {

    /**
     * Returns null when the params carry no Android context; updateContext has to run before
     * checkPipeline because the pipeline maps it checks are filled there.
     */
    fun createContext(params: GaiaX.Params): GContext? {
        val context = params.context ?: return null
        val gContext = GContext.create(context).apply {
            updateContext(this, params)
            if (checkPipeline(this)) {
                pipelineDispatcher = PipelineDispatcher(this)
            }
            eventDispatcher = EventDispatcher(this)
            trackDispatcher = TrackDispatcher(this)
        }
        return gContext
    }

    /**
     * True when at least one of the five pipeline maps has an entry.
     */
    private fun checkPipeline(context: GContext): Boolean {
        return !context.srcDataPipelines1.isEmpty() ||
                !context.srcDataPipelines2.isEmpty() ||
                !context.srcDataPipelines3.isEmpty() ||
                !context.srcDataPipelines4.isEmpty() ||
                !context.srcDataPipelines5.isEmpty()
    }

    /**
     * Copies every host setting onto the context and can be called again on a live context. Maps
     * and delegates are only added or overwritten, never cleared.
     */
    fun updateContext(context: GContext, params: GaiaX.Params) {
        context.viewPort = params.viewPort
        val oldParams = context.params as? GaiaX.Params
        // Compared with equals; the old params are released only when a different object replaces
        // them.
        val isSameParams = oldParams == params
        if (oldParams != params) {
            context.params = params
            oldParams?.release()
        }
        context.loadMode = params.mode.value
        context.templateBiz = params.templateBiz
        context.templateId = params.templateId
        context.templateVersion = params.templateVersion

        // With the same params and data already present, the new data is merged into the existing
        // JSON so earlier keys survive; otherwise the data is replaced outright, possibly with
        // null.
        if (isSameParams && context.rawJsonData != null) {
            params.data?.let { context.rawJsonData?.putAll(it) }
        } else {
            context.rawJsonData = params.data
        }
        context.container = params.container
        context.indexPosition = params.indexPosition
        context.scrollPosition = params.scrollPosition
        context.parentDetailData = params.parentDetailData
        context.preloadViewData = params.preloadViewData
        context.dataDelegate = params.dataDelegate
        context.scrollDataDiffCallBack = params.scrollDataDiffCallBackDelegate
        context.scrollDelegate = params.scrollDelegate
        context.animationDelegate = params.animationDelegate
        context.hostMessage = params.message
        // putAll adds to the maps from earlier calls, so pipelines registered before stay active
        // and an equal key takes the new pipeline.
        context.srcDataPipelines1.putAll(params.dataPipelines)
        context.srcDataPipelines2.putAll(params.dataPipelines2)
        context.srcDataPipelines3.putAll(params.dataPipelines3)
        context.srcDataPipelines4.putAll(params.dataPipelines4)
        context.srcDataPipelines5.putAll(params.dataPipelines5)
        context.srcActionDelegate = params.actionDelegate
        context.srcRouterDelegate = params.routerDelegate
        // The wrapper reads params.routerDelegate2 again on each call and casts the context params
        // back to GaiaX.Params. When the new params have no routerDelegate2, the previous wrapper
        // is left in place.
        params.routerDelegate2?.apply {
            context.srcRouterDelegate2 = object : IContextRouterDelegate2 {
                override fun onAction(
                    targetView: View,
                    targetViewId: String,
                    targetPosition: Int,
                    targetData: JSONObject,
                    targetParams: IContextParams
                ) {
                    params.routerDelegate2?.onAction(
                        targetView, targetViewId, targetPosition, targetData, targetParams as GaiaX.Params
                    )
                }
            }
        }
        // Same wrapping as for routerDelegate2, for LightView targets.
        params.routerDelegate3?.apply {
            context.srcRouterDelegate3 = object : IContextRouterDelegate3 {
                override fun onAction(
                    targetView: LightView,
                    targetViewId: String,
                    targetPosition: Int,
                    targetData: JSONObject,
                    targetParams: IContextParams
                ) {
                    params.routerDelegate3?.onAction(
                        targetView, targetViewId, targetPosition, targetData, targetParams as GaiaX.Params
                    )
                }
            }
        }
        context.srcEventDelegate = params.eventDelegate
        context.srcTrackDelegate = params.trackDelegate
        context.srcTrackDelegate2 = params.trackDelegate2
        context.srcTrackDelegate3 = params.trackDelegate3
        // The column count changes only when a grid config is given; otherwise the previous value
        // stays.
        params.gridConfig?.let { context.gridColumn = it.column }
        context.templateData =
            GModuleData.getWithId(params.templateBiz, params.templateId, params.forceLocalTemplate)
        // Skipped on first creation, so isChanged is only set on a refresh, and the module cache
        // is cleared only then.
        if (oldParams != null) {
            if (params.forceCreate) {
                GModuleData.clearCache()
            }
            // The context templateId was just set to params.templateId, so this comes to
            // forceCreate or a changed id: old "a", new "a", no forceCreate gives false; new "b"
            // gives true.
            context.isChanged =
                !(!params.forceCreate && params.templateId == oldParams.templateId && context.templateId == params.templateId)
        }
    }

    /**
     * Tries the five pipeline maps in order 1 to 5, and each map in its iteration order, and
     * returns the first non-null result whose key matches the view id and view.
     */
    class PipelineDispatcher(val context: GContext) : GaiaX.IDataPipeline5 {
        override fun process(pipelineParams: PipelineParams): Any? {
            pipelineParams.apply {
                val view = this.view
                val viewId = this.viewId
                val data = this.data
                val extend = this.extend
                val position = this.position
                // All five fields are needed even though only some pipeline versions use them, so
                // a missing position blocks every map, including map 5.
                if (view == null || viewId == null || data == null || extend == null || position == null) return null
                if (context.srcDataPipelines1.isNotEmpty()) {
                    context.srcDataPipelines1.forEach {
                        if (it.key.isRule(viewId, view)) {
                            // A matching pipeline that returns null does not stop the search;
                            // later entries and maps are still tried.
                            val dPipeline = it.value.process(data)
                            if (dPipeline != null) {
                                return dPipeline
                            }
                        }
                    }
                }
                if (context.srcDataPipelines2.isNotEmpty()) {
                    context.srcDataPipelines2.forEach {
                        if (it.key.isRule(viewId, view)) {
                            val dPipeline = it.value.process(view, data)
                            if (dPipeline != null) {
                                return dPipeline
                            }
                        }
                    }
                }
                if (context.srcDataPipelines3.isNotEmpty()) {
                    context.srcDataPipelines3.forEach {
                        if (it.key.isRule(viewId, view)) {
                            val dPipeline = it.value.process(view, data, extend)
                            if (dPipeline != null) {
                                return dPipeline
                            }
                        }
                    }
                }
                if (context.srcDataPipelines4.isNotEmpty()) {
                    context.srcDataPipelines4.forEach {
                        if (it.key.isRule(viewId, view)) {
                            val dPipeline = it.value.process(
                                position, view, data, extend
                            )
                            if (dPipeline != null) {
                                return dPipeline
                            }
                        }
                    }
                }

                if (context.srcDataPipelines5.isNotEmpty()) {
                    context.srcDataPipelines5.forEach {
                        if (it.key.isRule(viewId, view)) {
                            val dPipeline = it.value.process(pipelineParams)
                            if (dPipeline != null) {
                                return dPipeline
                            }
                        }
                    }
                }
            }
            // Reached when nothing matched or every match returned null.
            return null
        }
    }

    /**
     * Passes one event to every delegate that has the inputs it needs, not just the first, in the
     * order action, router, router2, router3 and finally the generic event delegate.
     */
    class EventDispatcher(val context: GContext) : GaiaX.IEventDelegate {
        override fun onEvent(eventParams: EventParams) {
            // Set first so the router2 and router3 checks below see the context params, whatever
            // the caller put there.
            eventParams.params = context.params

            val actionDelegate = context.srcActionDelegate
            val actionData = eventParams.data
            if (actionDelegate != null && actionData != null) {
                // The action and router delegates receive the same data, so a single tap can reach
                // both.
                actionDelegate.onAction(actionData)
            }

            val routerDelegate = context.srcRouterDelegate
            val routerView = eventParams.view
            val routerViewId = eventParams.viewId
            val routerData = eventParams.data
            if (routerDelegate != null && routerView != null && routerViewId != null && routerData != null) {
                routerDelegate.onAction(routerView, routerViewId, routerData)
            }

            val router2Params = eventParams.params
            val routerDelegate2 = context.srcRouterDelegate2
            val router2View = eventParams.view
            val router2ViewId = eventParams.viewId
            val router2Position = eventParams.position
            val router2Data = eventParams.data
            if (router2Params != null && routerDelegate2 != null && router2View != null && router2ViewId != null &&
                router2Position != null && router2Data != null
            ) {
                routerDelegate2.onAction(router2View, router2ViewId, router2Position, router2Data, router2Params)
            }

            val router3Params = eventParams.params
            val routerDelegate3 = context.srcRouterDelegate3
            // Router3 takes the LightView rather than the View, so it fires only for events that
            // carry a lightView.
            val router3View = eventParams.lightView
            val router3ViewId = eventParams.viewId
            val router3Position = eventParams.position
            val router3Data = eventParams.data
            if (router3Params != null && routerDelegate3 != null && router3View != null && router3ViewId != null &&
                router3Position != null && router3Data != null
            ) {
                routerDelegate3.onAction(router3View, router3ViewId, router3Position, router3Data, router3Params)
            }

            // Gets every event, unchanged apart from params, whether or not an earlier delegate
            // ran.
            context.srcEventDelegate?.onEvent(eventParams)
        }
    }

    /**
     * Like EventDispatcher, calls each track delegate whose inputs are present, so one track call
     * can reach all three.
     */
    class TrackDispatcher(val context: GContext) : GaiaX.ITrackDelegate3 {
        override fun onTrack(trackParams: TrackParams) {
            val trackDelegate = context.srcTrackDelegate
            val trackView = trackParams.view
            val trackData = trackParams.data
            if (trackDelegate != null && trackView != null && trackData != null) {
                trackDelegate.onTrack(trackView, trackData)
            }

            // The second delegate also needs viewId and position, so it may be skipped when the
            // first one runs.
            val trackDelegate2 = context.srcTrackDelegate2
            val track2View = trackParams.view
            val track2ViewId = trackParams.viewId
            val track2Position = trackParams.position
            val track2Data = trackParams.data
            if (trackDelegate2 != null && track2View != null && track2ViewId != null && track2Position != null &&
                track2Data != null
            ) {
                trackDelegate2.onTrack(track2View, track2ViewId, track2Position, track2Data)
            }

            // Always gets the whole TrackParams, with no checks on its fields.
            context.srcTrackDelegate3?.onTrack(trackParams)
        }

    }
}
