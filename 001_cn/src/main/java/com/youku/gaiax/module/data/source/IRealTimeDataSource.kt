/*
 * Declares the realtime template operations with no default bodies, so every implementer must
 * supply adding, clearing and reading.
 */
package com.youku.gaiax.module.data.source

import com.alibaba.fastjson.JSONObject

interface IRealTimeDataSource {

    /**
     * 添加实时数据
     */
    fun addSourceToRealTime(templateBiz: String, templateId: String, dataSource: JSONObject)

    /**
     * 清空实时数据
     */
    fun clearRealTimeSource()

    /**
     * 获取realtime中模板内容
     */
    fun getRealTimeTemplate(templateBiz: String, templateId: String): JSONObject
}
