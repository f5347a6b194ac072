package com.youku.gaiax.api.context

import android.view.View
import com.alibaba.fastjson.JSONObject

@Deprecated(
    message = ""
)
/**
 * By the parameter docs, targetViewId defaults to bizName_componentId, the same form the sample
 * actionTo uses.
 */
interface IContextRouterDelegate {

    /**
     * @param targetView viewGroup、子view
     * @param targetViewId targetView 的 id，默认是 bizName_componentId
     * @param targetData "action: {
     *     "data": {
     *         "actionTo": "componentA[bizName_componentId]",
     *         "params": {
     *             "a": "sss"
     *         }
     *     }"
     */
    fun onAction(targetView: View, targetViewId: String, targetData: JSONObject);
}
