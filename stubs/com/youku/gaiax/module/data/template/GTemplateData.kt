/* Stand-in for the GaiaX render core's parsed template (com.youku.gaiax.module.data.template.
 * GTemplateData and GLayer): a template's layer tree, its css by layer id, its data binding and
 * js, and the nested templates that its layers name. */
package com.youku.gaiax.module.data.template

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.data.parser.ParserUtils
import com.youku.gaiax.module.render.config.GridConfig
import com.youku.gaiax.module.render.config.ScrollConfig

class GTemplateData(
    val templatePathInfo: GTemplatePath?,
    val layer: GLayer,
    val css: JSONObject,
    val dataBind: JSONObject,
    val js: String
) {
    val children: MutableList<GTemplateData> = mutableListOf()

    fun checkJS(): Boolean = js.isNotBlank()

    fun getChildTemplate(id: String): GTemplateData? = children.firstOrNull { it.layer.id == id }

    companion object {
        fun create(source: IProxySource?, templateBiz: String, templateId: String, templateVersion: String, forceLocal: Boolean): GTemplateData? {
            val path = source?.obtain(templateBiz, templateId, templateVersion, forceLocal) ?: return null
            val layerJson = ParserUtils.parseLayer(path)
            if (layerJson.isEmpty()) return null
            val data = GTemplateData(path, GLayer.create(layerJson), ParserUtils.parseCSS(path), ParserUtils.parseDataBinding(path), ParserUtils.parseJS(path))
            data.layer.childTemplateIds().forEach { childId ->
                create(source, templateBiz, childId, "", forceLocal)?.let { data.children.add(it) }
            }
            return data
        }
    }
}

class GLayer(val id: String, val type: String, val subType: String?, val viewClass: String?, val layers: MutableList<GLayer>) {
    var scrollConfig: ScrollConfig? = null
    var gridConfig: GridConfig? = null

    /** The view type to build: a container's sub type ("scroll", "grid") or the plain type. */
    val realType: String get() = if (type == "gaia-template" && subType != null && subType != "custom") subType else type

    fun isChildTemplate(): Boolean = type == "gaia-template" && subType == null
    fun isScrollContainerType(): Boolean = type == "gaia-template" && subType == "scroll"
    fun isGridContainerType(): Boolean = type == "gaia-template" && subType == "grid"
    fun isContainerType(): Boolean = isScrollContainerType() || isGridContainerType()

    fun childTemplateIds(): List<String> =
        layers.flatMap { if (it.isChildTemplate()) listOf(it.id) else it.childTemplateIds() }

    companion object {
        fun create(json: JSONObject): GLayer {
            val children = json.getJSONArray("layers")?.map { create(it as JSONObject) }?.toMutableList() ?: mutableListOf()
            return GLayer(json.getString("id") ?: "", json.getString("type") ?: "view", json.getString("sub-type"), json.getString("view-class-android"), children)
        }
    }
}
