/*
 * Wires click handling for a view from its bound data. Both entry points skip data that is not a
 * JSONObject, views without detail data, and events of type Undefined. They then pick a click
 * type, register the view's event params with the context's event dispatcher and install a
 * listener. processViewEvent and processLightViewEvent differ only in which listener initializer
 * they call.
 */
package com.youku.gaiax.module

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.layout.GViewData

object GModuleEvent {

    /**
     * tap is the fallback click type, and click and longpress are the other named types.
     */
    const val CLICK_TYPE_TAP = "tap"
    const val CLICK_TYPE_JS_TAP = "click"
    const val CLICK_TYPE_LONGPRESS = "longpress"


    private const val CLICK_EVENT = "event"
    private const val CLICK_TYPE = "type"

    fun processViewEvent(targetViewData: GViewData, rawJson: JSON, context: GContext) {
        if (rawJson !is JSONObject) return
        val detailData = targetViewData.detailData ?: return
        if (detailData.event is GExpression.Undefined) {
            //undefined类型不需要设置事件
            return
        }

        val targetData = targetViewData.getTargetData(rawJson)
        val clickType = getClickType(targetData)
        targetViewData.addDBEventParams(clickType, targetData, context.eventDispatcher)
        targetViewData.initViewEventListener(clickType)
    }

    fun processLightViewEvent(
        targetViewData: GViewData,
        rawJson: JSON,
        context: GContext
    ) {
        if (rawJson !is JSONObject) return
        val detailData = targetViewData.detailData ?: return
        if (detailData.event is GExpression.Undefined) {
            //undefined类型不需要设置事件
            return
        }

        val targetData = targetViewData.getTargetData(rawJson)
        val clickType = getClickType(targetData)
        targetViewData.addDBEventParams(clickType, targetData, context.eventDispatcher)
        targetViewData.initLightViewEventListener(clickType)
    }

    /**
     * The type is read only when both the type and event keys are present. For example, {type:
     * "longpress"} with no event key gives tap, and a null type value also falls back to tap.
     */
    private fun getClickType(data: JSONObject) =
        if (data.containsKey(CLICK_TYPE) && data.containsKey(
                CLICK_EVENT
            )
        ) data.getString(CLICK_TYPE) ?: CLICK_TYPE_TAP else CLICK_TYPE_TAP

}
