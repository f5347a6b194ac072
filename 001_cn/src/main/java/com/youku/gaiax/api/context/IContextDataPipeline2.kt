/*
 * Deprecated generic hook transforming nullable data with its target View, returning nullable
 * data.
 */
package com.youku.gaiax.api.context

import android.view.View

/**
 * 处理 Data 数据(无倾向性逻辑)
 */
@Deprecated(
    message = ""
)
interface IContextDataPipeline2<T> {

    /**
     * 处理相关数据(无倾向性逻辑)
     */
    fun process(targetView: View, targetData: T?): T?
}
