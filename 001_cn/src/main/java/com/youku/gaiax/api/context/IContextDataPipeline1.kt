/*
 * Deprecated generic hook that takes nullable data and returns nullable data.
 */
package com.youku.gaiax.api.context

/**
 * 处理 Data 数据(无倾向性逻辑)
 */
@Deprecated(
    message = ""
)
interface IContextDataPipeline1<T> {

    @Deprecated(
        message = ""
    )
    fun process(data: T?): T?
}
