package com.youku.gaiax.api.context

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.module.render.light.view.LightView

@Deprecated(
    message = "",
)
/**
 * Matches IContextRouterDelegate2 except that targetView is a LightView, so a plain View cannot be
 * passed as the target.
 */
interface IContextRouterDelegate3 {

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
    fun onAction(targetView: LightView, targetViewId: String, targetPosition: Int, targetData: JSONObject, targetParams: IContextParams)
}
