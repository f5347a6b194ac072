/*
 * Holds a shared set of platform proxies that outside code assigns, and answers host callbacks by
 * casting each given context to GaiaX.Params and forwarding it to the matching GaiaX.instance view
 * call; any other context type, or null, is ignored. Its main job is bindContainerItemView, which
 * builds params for one item inside a container from the container's own params, wraps the
 * parent's delegates so events and tracks report the item's position, copies the data pipelines
 * and binds the item. It also keeps listeners for remote template downloads and an optional studio
 * socket for sending messages out.
 */
package com.youku.gaiax.env

import android.view.View
import app.visly.stretch.e
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GaiaX
import com.youku.gaiax.IExperiment
import com.youku.gaiax.IRemoteTemplateStateListener
import com.youku.gaiax.LoadType
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.api.data.EventParams
import com.youku.gaiax.api.data.TrackParams
import com.youku.gaiax.api.proxy.IProxyApp
import com.youku.gaiax.api.proxy.IProxyDesignToken
import com.youku.gaiax.api.proxy.IProxyFeatures
import com.youku.gaiax.api.proxy.IProxyLightViews
import com.youku.gaiax.api.proxy.IProxyMonitor
import com.youku.gaiax.api.proxy.IProxyNet
import com.youku.gaiax.api.proxy.IProxyPrefs
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.api.proxy.IProxyTask
import com.youku.gaiax.api.proxy.IProxyToBusiness
import com.youku.gaiax.api.proxy.IProxyViews
import com.youku.gaiax.common.utils.ScreenUtils
import com.youku.gaiax.module.layout.GViewDetailData
import com.youku.gaiax.module.render.light.view.LightView

class EnvProvider : IProxyToBusiness {
    companion object {
        /**
         * Created eagerly once and shared by every caller that reaches it through the companion.
         */
        val instance = EnvProvider()
    }

    /**
     * These proxies start as null and stay so until outside code assigns them.
     */
    var app: IProxyApp? = null
    var task: IProxyTask? = null
    var prefs: IProxyPrefs? = null
    var source: IProxySource? = null
    var views: IProxyViews? = null
    var lightViews: IProxyLightViews? = null
    var designToken: IProxyDesignToken? = null
    var features: IProxyFeatures? = null
    var monitor: IProxyMonitor? = null
    var net: IProxyNet? = null

    /**
     * Assigned only through setStudioSocket; while it is null, onSendStudioMsg sends nothing.
     */
    private var studioSocket: IExperiment.IStudioSocket? = null

    /**
     * Page-level and item-level invisibility both end in the same invisibleView call, and likewise
     * for visibility.
     */
    override fun onPageItemInvisible(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.invisibleView(it)
        }
    }

    override fun onPageItemVisible(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.visibleView(it)
        }
    }

    /**
     * Destroying an item's view unbinds its params rather than hiding them.
     */
    override fun onItemViewDestroy(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.unbindView(it)
        }
    }

    override fun onItemViewVisible(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.visibleView(it)
        }
    }

    override fun onItemViewInvisible(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.invisibleView(it)
        }
    }

    /**
     * Overwrites the data on the existing params before rebinding, so the view renders the
     * JS-supplied data with its other settings kept.
     */
    override fun bindDataWithNewDataFromJS(contextParams: IContextParams?, data: JSONObject) {
        (contextParams as? GaiaX.Params)?.let {
            it.data = data
            GaiaX.instance.bindView(it)
        }
    }

    override fun bindContainerItemView(
        itemView: View,
        position: Int,
        itemPosition: Int,
        templateBiz: String,
        templateId: String,
        itemData: JSONObject,
        contextParams: IContextParams,
        viewPort: e<Float>,
        detailData: GViewDetailData?
    ): IContextParams {
        // Null when the container's context is not GaiaX.Params; every parent-derived setting
        // below then falls back to its default or stays unset.
        val parentParams = contextParams as? GaiaX.Params
        val params = GaiaX.Params.Builder()
            .templateId(templateId)
            .templateBiz(templateBiz)
            .container(itemView)
            .data(itemData)
            .mode(parentParams?.childLoadMode ?: parentParams?.mode ?: LoadType.ASYNC_NORMAL)
            .width(viewPort.a() ?: ScreenUtils.getScreenWidthPx())
            .build()

        params.indexPosition = itemPosition
        parentParams?.eventDelegate?.let {
            // The wrapper writes the item's position into each event before handing it to the
            // parent delegate, so an event from the item at position 3 arrives with position 3.
            params.eventDelegate = object : GaiaX.IEventDelegate {
                override fun onEvent(eventParams: EventParams) {
                    eventParams.position = itemPosition
                    it.onEvent(eventParams)
                }
            }
        }
        parentParams?.routerDelegate?.let {
            // Unlike the other wrappers, this one carries no position and passes its arguments
            // through unchanged.
            params.routerDelegate = object : GaiaX.IRouterDelegate {
                override fun onAction(
                    targetView: View,
                    targetViewId: String,
                    targetData: JSONObject,
                ) {
                    it.onAction(
                        targetView,
                        targetViewId,
                        targetData,
                    )
                }
            }
        }
        parentParams?.routerDelegate2?.let {
            params.routerDelegate2 = object : GaiaX.IRouterDelegate2 {
                override fun onAction(
                    targetView: View,
                    targetViewId: String,
                    targetPosition: Int,
                    targetData: JSONObject,
                    targetParams: GaiaX.Params
                ) {
                    // The callback's own targetPosition is dropped and replaced with this item's
                    // position.
                    it.onAction(
                        targetView,
                        targetViewId,
                        itemPosition,
                        targetData,
                        targetParams
                    )
                }
            }
        }
        parentParams?.routerDelegate3?.let {
            params.routerDelegate3 = object : GaiaX.IRouterDelegate3 {
                override fun onAction(
                    targetView: LightView,
                    targetViewId: String,
                    targetPosition: Int,
                    targetData: JSONObject,
                    targetParams: GaiaX.Params
                ) {
                    // Same position replacement as routerDelegate2, for light views.
                    it.onAction(
                        targetView,
                        targetViewId,
                        itemPosition,
                        targetData,
                        targetParams
                    )
                }
            }
        }
        parentParams?.trackDelegate3?.let {
            params.trackDelegate3 = object : GaiaX.ITrackDelegate3 {
                override fun onTrack(trackParams: TrackParams) {
                    // Sets the position on the track params before forwarding, as the event
                    // wrapper does.
                    trackParams.position = itemPosition
                    it.onTrack(trackParams)
                }
            }
        }
        parentParams?.trackDelegate?.let {
            params.trackDelegate = object : GaiaX.ITrackDelegate {
                override fun onTrack(
                    targetView: View,
                    action: JSONObject
                ) {
                    // Forwarded unchanged, with no position attached.
                    it.onTrack(
                        targetView,
                        action
                    )
                }
            }
        }
        parentParams?.trackDelegate2?.let {
            params.trackDelegate2 = object : GaiaX.ITrackDelegate2 {
                override fun onTrack(
                    targetView: View,
                    targetViewId: String,
                    targetPosition: Int,
                    targetData: JSONObject
                ) {
                    // Replaces targetPosition with the item's position.
                    it.onTrack(
                        targetView,
                        targetViewId,
                        itemPosition,
                        targetData
                    )
                }
            }
        }
        // Animation and scroll delegates are shared with the parent as they are, not wrapped.
        parentParams?.animationDelegate?.let {
            params.animationDelegate = it
        }
        parentParams?.scrollDelegate?.let {
            params.scrollDelegate = it
        }
        parentParams?.scrollItemStatusDelegate?.let {
            params.scrollItemStatusDelegate = it
        }

        // putAll adds the parent's entries to the child's maps and overwrites any matching keys;
        // with no parent, an empty map adds nothing.
        params.dataPipelines.putAll(parentParams?.dataPipelines ?: mapOf())
        params.dataPipelines2.putAll(parentParams?.dataPipelines2 ?: mapOf())
        params.dataPipelines3.putAll(parentParams?.dataPipelines3 ?: mapOf())
        params.dataPipelines4.putAll(parentParams?.dataPipelines4 ?: mapOf())
        params.dataPipelines5.putAll(parentParams?.dataPipelines5 ?: mapOf())

        // Assigned directly, so a null parent leaves both as null.
        params.dataDelegate = parentParams?.dataDelegate
        params.message = parentParams?.message

        // Set only when detail data is given; otherwise the field keeps whatever the builder left.
        detailData?.let {
            params.parentDetailData = it
        }

        // Binding happens before the return, so the caller gets params already bound and can later
        // pass them back into the lifecycle callbacks above.
        GaiaX.instance.bindView(params)

        return params
    }

    /**
     * Calls each registered listener in the order they were added.
     */
    override fun notifyRemoteTemplateStateSuccess() {
        listeners.forEach { it.onDownloadSuccess() }
    }

    /**
     * A plain list: adding the same listener twice means it is called twice, and remove drops only
     * the first match.
     */
    private val listeners = mutableListOf<IRemoteTemplateStateListener>()

    fun addRemoteTemplateStateListener(listener: IRemoteTemplateStateListener) {
        listeners.add(listener)
    }

    fun removeRemoteTemplateStateListener(listener: IRemoteTemplateStateListener) {
        listeners.remove(listener)
    }

    fun setStudioSocket(studioSocket: IExperiment.IStudioSocket) {
        this.studioSocket = studioSocket
    }

    /**
     * Sends nothing when no socket has been set.
     */
    override fun onSendStudioMsg(data: JSONObject) {
        this.studioSocket?.sendMsg(data)
    }

    /**
     * Reloads only when the context is GaiaX.Params.
     */
    override fun reloadView(contextParams: IContextParams?) {
        (contextParams as? GaiaX.Params)?.let {
            GaiaX.instance.reloadView(it)
        }
    }
}
