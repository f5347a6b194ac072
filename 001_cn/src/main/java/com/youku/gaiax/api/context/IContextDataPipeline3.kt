/*
 * Deprecated hook transforming nullable data for a target View plus an extra JSONObject, returning
 * nullable data.
 */
package com.youku.gaiax.api.context

import android.view.View
import com.alibaba.fastjson.JSONObject

/**
 * 处理 Data 数据(无倾向性逻辑)
 */
@Deprecated(
    message = ""
)
interface IContextDataPipeline3<T> {

    /**
     * 处理相关数据(无倾向性逻辑)
     */
    fun process(targetView: View, targetData: T?, extend: JSONObject): T?
}
