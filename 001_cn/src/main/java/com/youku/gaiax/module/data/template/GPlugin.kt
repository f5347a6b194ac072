/*
 * Describes one business plugin parsed from template JSON and calls it through reflection. create
 * reads a type that defaults to click, a target class name, a method name and a params expression.
 * doCall and doCall2 evaluate that expression against the raw data and invoke the named method on
 * an object the caller supplies. doCopy duplicates the params expression but keeps the same
 * strings.
 */
package com.youku.gaiax.module.data.template

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.api.context.IContextParams
import com.youku.gaiax.module.utils.getJSONObjectExt
import com.youku.gaiax.module.utils.getStringExtCanNull

/**
 * 业务插件, 比如点击插件, 曝光插件
 */
data class GPlugin(
        val type: String,
        val method: String,
        val android: String,
        val params: GExpression
) {
    fun doCopy(): GPlugin {
        return GPlugin(type, method, android, params.doCopy())
    }

    /**
     * getDeclaredMethod finds only methods declared on the object's own class, with parameters
     * (IContextParams, JSONObject). Any failure, including a missing method, is printed and
     * ignored.
     */
    fun doCall(clazzObj: Any, context: GContext, rawJson: JSONObject) {
        val param: Any? = params.desireData(rawJson)
        // A params result that is not an object, including null, becomes an empty JSONObject, so
        // the plugin always gets a JSON argument.
        val paramsJson: JSONObject = (param as? JSONObject) ?: JSONObject()

        try {
            val m = clazzObj.javaClass.getDeclaredMethod(method, IContextParams::class.java, JSONObject::class.java)
            m.invoke(clazzObj, context.params, paramsJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like doCall, but the target method must take (IContextParams, View, JSONObject).
     * GPlugins uses this variant for all of its event dispatch.
     */
    fun doCall2(clazzObj: Any, context: GContext, view: View, rawJson: JSONObject) {
        val param: Any? = params.desireData(rawJson)
        val paramsJson: JSONObject = (param as? JSONObject) ?: JSONObject()

        try {
            val m = clazzObj.javaClass.getDeclaredMethod(method, IContextParams::class.java, View::class.java, JSONObject::class.java)
            m.invoke(clazzObj, context.params, view, paramsJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun create(pluginJson: JSONObject): GPlugin? {
            // A missing type falls back to "click". Without a method or android name the plugin
            // cannot be called, so create returns null.
            val type = pluginJson.getStringExtCanNull("type") ?: "click"
            val android = pluginJson.getStringExtCanNull("android")
            val method = pluginJson.getStringExtCanNull("method")
            val paramsJson = pluginJson.getJSONObjectExt("params")

            return if (method == null || android == null) {
                null
            } else {
                GPlugin(
                        type = type,
                        method = method,
                        android = android,
                        params = GExpression.Companion.create(paramsJson))
            }
        }
    }
}
