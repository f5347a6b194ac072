/* Stand-in for the GaiaX render core's parsed template (com.youku.gaiax.module.data.template.
 * GTemplateData and GLayer): a template's layer tree, its css and data bindings by layer id, its
 * js, and the nested templates that its layers name. */
package com.youku.gaiax.module.data.template

import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.data.convert.ContainerConvert
import com.youku.gaiax.module.data.parser.ParserUtils
import com.youku.gaiax.module.data.style.Direction
import com.youku.gaiax.module.render.config.GridConfig
import com.youku.gaiax.module.render.config.ScrollConfig
import com.alibaba.fastjson.JSONObject

class GTemplateData(
    val templatePathInfo: GTemplatePath?,
    val layer: GLayer,
    val css: GCssMap,
    val dataBinding: GDataBinding,
    val js: String
) {
    val children: MutableList<GTemplateData> = mutableListOf()

    fun checkJS(): Boolean = js.isNotBlank()

    /** Whether this is a whole template (its root layer is one), read as a property and a function. */
    @get:JvmName("template") val isTemplate: Boolean get() = layer.type == "gaia-template" || layer.layers.isNotEmpty()
    fun isTemplate(): Boolean = isTemplate

    val rawDataBindingJson: JSONObject? get() = dataBinding.raw?.getJSONObject("data")
    val config: GConfig? get() = dataBinding.raw?.getJSONObject("config")?.let { GConfig(it) }
    /** The item template of a container template. */
    val containerItemTemplate: GTemplateData? get() = children.firstOrNull()

    fun getChildTemplate(id: String): GTemplateData? = children.firstOrNull { it.layer.id == id }

    companion object {
        fun create(source: IProxySource?, templateBiz: String, templateId: String, templateVersion: String, forceLocal: Boolean): GTemplateData? {
            val path = source?.obtain(templateBiz, templateId, templateVersion, forceLocal) ?: return null
            val layerJson = ParserUtils.parseLayer(path)
            if (layerJson.isEmpty()) return null
            val data = GTemplateData(path, GLayer.create(layerJson), GCssMap.create(ParserUtils.parseCSS(path)),
                GDataBinding.create(ParserUtils.parseDataBinding(path)), ParserUtils.parseJS(path))
            data.layer.childTemplateIds().forEach { childId ->
                create(source, templateBiz, childId, "", forceLocal)?.let { data.children.add(it) }
            }
            return data
        }
    }
}

/** A template's config: expressions that the host reads with the data. */
class GConfig(val rawConfigJson: JSONObject) {
    fun getConfig(rawJson: JSONObject): JSONObject =
        JSONObject().also { result -> rawConfigJson.forEach { (key, value) -> result[key] = GExpression.create(value).desireData(rawJson) } }
}

class GLayer(val id: String, val type: String, val subType: String?, val viewClass: String?, val layers: MutableList<GLayer>) {
    var scrollConfig: ScrollConfig? = null
    var gridConfig: GridConfig? = null

    /** The view type to build: a container's sub type ("scroll", "grid") or the plain type. */
    val realType: String get() = if (type == "gaia-template" && subType != null && subType != "custom") subType else type

    // Callers read these both as properties and as functions.
    @get:JvmName("childTemplate") val isChildTemplate: Boolean get() = type == "gaia-template" && subType == null
    @get:JvmName("scrollContainerType") val isScrollContainerType: Boolean get() = type == "gaia-template" && subType == "scroll"
    @get:JvmName("gridContainerType") val isGridContainerType: Boolean get() = type == "gaia-template" && subType == "grid"
    @get:JvmName("containerType") val isContainerType: Boolean get() = isScrollContainerType || isGridContainerType
    fun isChildTemplate(): Boolean = isChildTemplate
    fun isScrollContainerType(): Boolean = isScrollContainerType
    fun isGridContainerType(): Boolean = isGridContainerType
    fun isContainerType(): Boolean = isContainerType

    fun childTemplateIds(): List<String> =
        layers.flatMap { if (it.isChildTemplate() || it.isContainerType()) listOf(it.id) else it.childTemplateIds() }

    companion object {
        fun create(json: JSONObject): GLayer {
            val children = json.getJSONArray("layers")?.map { create(it as JSONObject) }?.toMutableList() ?: mutableListOf()
            return GLayer(json.getString("id") ?: "", json.getString("type") ?: "view", json.getString("sub-type"),
                json.getString("view-class-android"), children).apply {
                val horizontal = json.getString("direction") == "horizontal"
                if (isScrollContainerType()) scrollConfig = ScrollConfig().apply {
                    if (horizontal) direction = Direction.HORIZONTAL
                    json.getString("item-spacing")?.let { lineSpacing = ContainerConvert.lineSpacing(it) }
                    ContainerConvert.edgeInsets(json.getString("edge-insets"))?.let { edgeInsets = it }
                }
                if (isGridContainerType()) gridConfig = GridConfig().apply {
                    if (horizontal) direction = Direction.HORIZONTAL
                    column = json.getIntValue("column").takeIf { it > 0 } ?: 1
                    json.getString("line-spacing")?.let { lineSpacing = ContainerConvert.lineSpacing(it) }
                    ContainerConvert.edgeInsets(json.getString("edge-insets"))?.let { edgeInsets = it }
                }
            }
        }
    }
}
