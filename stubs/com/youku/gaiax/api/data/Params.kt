/* Stand-ins for the GaiaX render core's callback payloads (com.youku.gaiax.api.data): what an
 * event, a track or a data pipeline hands the host. */
package com.youku.gaiax.api.data

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.module.render.light.view.LightView

class EventParams {
    var type: String? = null
    var data: JSONObject? = null
    var view: View? = null
    var lightView: LightView? = null
    var viewId: String? = null
    var position: Int? = null
    var params: IContextParams? = null
    var jsComponentId: Long = -1
    var jsOptionCover = false
    var jsOptionLevel = 0
}

class TrackParams {
    var view: View? = null
    var viewId: String? = null
    var position: Int? = null
    var data: JSONObject? = null
}

class PipelineParams {
    var data: Any? = null
    var view: View? = null
    var viewId: String? = null
    var extend: JSONObject? = null
    var position: Int? = null
}
