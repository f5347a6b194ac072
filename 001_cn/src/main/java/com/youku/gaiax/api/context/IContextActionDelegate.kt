package com.youku.gaiax.api.context

import com.alibaba.fastjson.JSONObject

@Deprecated(
    message = ""
)
/**
 * Receives the whole action object, with the type, bizName and data keys shown in the sample.
 */
interface IContextActionDelegate {

    /**
     * @param action action
     *          "action": {
     *             "type": "update",
     *             "bizName": "direction",
     *             "data": {
     *                 "title": "测试数据 - ${lwg}"
     *             }
     *          }
     */
    fun onAction(action: JSONObject)
}
