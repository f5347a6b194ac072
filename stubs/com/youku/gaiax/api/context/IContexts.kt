/* Stand-ins for the GaiaX render core's context interfaces (com.youku.gaiax.api.context): what a
 * host lends a bound template for data, events, tracking, animation and scrolling. Called members
 * only. */
package com.youku.gaiax.api.context

import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.data.EventParams
import com.youku.gaiax.api.data.PipelineParams
import com.youku.gaiax.api.data.TrackParams

interface IContext

interface IContextData {
    fun onData(data: JSONObject): JSONObject?
}

interface IContextDataPipeline {
    fun process(pipelineParams: PipelineParams): Any?
}

interface IContextRule {
    fun isRule(targetViewId: String, targetView: View): Boolean
}

interface IContextEvent {
    fun onEvent(eventParams: EventParams)
}

interface IContextTrack {
    fun onTrack(trackParams: TrackParams)
}

interface IContextAnimation {
    fun onAnimationStart(id: String, view: View, data: JSONObject)
    fun onAnimationFinish(id: String, view: View, data: JSONObject)
}

interface IContextScroll {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
