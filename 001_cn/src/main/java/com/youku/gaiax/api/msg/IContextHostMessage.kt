/*
 * Receives a type string and JSONObject payload, returning a Boolean.
 */
package com.youku.gaiax.api.msg

import com.alibaba.fastjson.JSONObject

interface IContextHostMessage {

    fun onMessage(type: String, data: JSONObject): Boolean
}
