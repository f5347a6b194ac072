package com.youku.gaiax.api.context

import android.view.View
import com.alibaba.fastjson.JSONObject

@Deprecated(
    message = ""
)
/**
 * Unlike IContextRouterDelegate, this also passes targetPosition and targetParams; every argument
 * is non-null in the signature.
 */
interface IContextRouterDelegate2 {

    /**
     * @param targetView viewGroup、子view
     * @param targetViewId targetView 的 id，用于 msg 定向发送
     * @param targetData "action: {
     *     "data": {
     *         "actionTo": "componentA[bizName_componentId]",
     *         "params": {
     *             "a": "sss"
     *         }
     *     }"
     */
    fun onAction(targetView: View, targetViewId: String, targetPosition: Int, targetData: JSONObject, targetParams: IContextParams)
}
