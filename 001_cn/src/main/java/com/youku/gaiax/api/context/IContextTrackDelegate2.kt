/*
 * Deprecated track callback receiving the target View, its id string, an Int position and the
 * track JSONObject, shaped like the documented example.
 */
package com.youku.gaiax.api.context

import android.view.View
import com.alibaba.fastjson.JSONObject

@Deprecated(
    message = ""
)
interface IContextTrackDelegate2 {

    /**
     * "track": {
     *     "actionType": "exposure/click/longPress",
     *     "actionArgs": "args"
     * }
     */
    fun onTrack(targetView: View, targetViewId: String, targetPosition: Int, targetData: JSONObject)
}
