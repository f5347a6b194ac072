/*
 * Keeps templates pushed in at runtime as raw strings, held only in memory. addSourceToRealTime
 * reads the index.* fields, with missing ones becoming empty strings. It wraps four of them in a
 * GTemplatePathBinary with version -1 and stores it under the path's getId(). It then clears
 * GModuleData's template cache for that id. getRealTimeTemplate and obtain look entries up by
 * templateId in that same map, and clearRealTimeSource empties it.
 */
package com.youku.gaiax.module.data.source.realtime

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.GModuleData
import com.youku.gaiax.module.data.parser.ParserUtils
import com.youku.gaiax.module.data.source.IRealTimeDataSource
import com.youku.gaiax.module.data.template.GTemplatePath

open class BaseRealtimeDataSource : IProxySource, IRealTimeDataSource {

    /**
     * Holds one path per key, so a later add with the same id replaces the earlier entry.
     */
    private val cache = HashMap<String, GTemplatePath>()

    private fun putInCache(source: GTemplatePath) {
        cache[source.getId()] = source
    }

    override fun addSourceToRealTime(
        templateBiz: String,
        templateId: String,
        data: JSONObject
    ) {
        val layer = data.getString("index.json") ?: ""
        val css = data.getString("index.css") ?: ""
        val dataBind = data.getString("index.databinding") ?: ""
        val js = data.getString("index.js") ?: ""
        // The mock string is only logged; it is not stored in the path.
        val mock = data.getString("index.mock") ?: ""

        if (Log.isLog()) {
            Log.d("[GaiaX][RT]", "layer = $layer")
            Log.d("[GaiaX][RT]", "dataBind = $dataBind")
            Log.d("[GaiaX][RT]", "css = $css")
            Log.d("[GaiaX][RT]", "js = $js")
            Log.d("[GaiaX][RT]", "mock = $mock")
        }

        putInCache(
            GTemplatePath.GTemplatePathBinary(
                templateId,
                templateBiz,
                -1,
                layer,
                css,
                dataBind,
                js
            )
        )

        // Clearing after the put means later loads of this id go past the module cache and reach
        // the newly stored path.
        GModuleData.clearTemplateCache(templateId)
    }

    /**
     * 获取本地实时模板的数据，以json形式返回
     * @param templateBiz biz
     * @param templateId id
     * @return 以模板的json的格式进行返回
     */
    override fun getRealTimeTemplate(templateBiz: String, templateId: String): JSONObject {
        val gOBJ = JSONObject()
        cache[templateId]?.let { gTemplatePath ->
            (gTemplatePath as GTemplatePath.GTemplatePathBinary).let {
                gOBJ.put("template", JSONObject().apply {
                    put("index.json", ParserUtils.parseLayer(it))
                    put("index.css", ParserUtils.parseCSS(it))
                    put("index.databinding", ParserUtils.parseDataBinding(it))
                    put("index.js", ParserUtils.parseJS(it))
                })
                gOBJ.put("templateId", it.getId())
                gOBJ.put("templateBiz", it.getBiz())
                gOBJ.put("templateVersion", it.getVersion())
                gOBJ.put("templateType", "realtime")
            }
        }
        // An unknown id returns an empty JSONObject.
        return gOBJ
    }

    override fun clearRealTimeSource() {
        cache.clear()
    }

    override fun obtain(
        templateBiz: String,
        templateId: String,
        templateVersion: String
    ): GTemplatePath? = cache[templateId]
}
