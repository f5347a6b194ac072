/*
 * Deprecated callback receiving a target View and its track JSONObject, shaped like the documented
 * actionType and actionArgs example.
 */
package com.youku.gaiax.api.context

import android.view.View
import com.alibaba.fastjson.JSONObject

@Deprecated(
    message = ""
)
interface IContextTrackDelegate {

    /**
     * "track": {
     *     "actionType": "exposure/click/longPress",
     *     "actionArgs": "args"
     * }
     */
    fun onTrack(targetView: View, action: JSONObject)
}
