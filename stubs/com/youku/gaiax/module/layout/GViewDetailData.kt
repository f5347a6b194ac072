/* Stand-in for the GaiaX render core's per-node data (com.youku.gaiax.module.layout): a node's
 * layer, css, binding, event and animation, and its layout node. */
package com.youku.gaiax.module.layout

import app.visly.stretch.Node
import app.visly.stretch.b
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.template.GCss
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.data.template.GLayer
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.data.template.GTemplatePath
import com.youku.gaiax.module.data.template.animation.GCurvexAnimation
import com.youku.gaiax.module.data.template.animation.IGAnimator
import com.youku.gaiax.module.data.template.findCssThenCopy
import com.youku.gaiax.module.render.factory.ViewTypeKey

class GViewDetailData(
    val layer: GLayer,
    var css: GCss,
    var binding: GBinding,
    val event: GExpression,
    val animation: IGAnimator?,
    val templatePathInfo: GTemplatePath?,
    val visualParentDetailData: GViewDetailData?
) {
    private fun isType(type: String) = layer.realType == type

    fun isViewType() = isType(ViewTypeKey.VIEW)
    fun isTextType() = isType(ViewTypeKey.TEXT)
    fun isRichTextType() = isType(ViewTypeKey.RICH_TEXT)
    fun isImageType() = isType(ViewTypeKey.IMAGE)
    fun isLottieType() = isType(ViewTypeKey.LOTTIE)
    fun isIconFontType() = isType(ViewTypeKey.ICON_FONT)
    fun isCustomType() = isType(ViewTypeKey.CUSTOM)
    fun isScrollType() = isType(ViewTypeKey.CONTAINER_SCROLL)
    fun isGridType() = isType(ViewTypeKey.CONTAINER_GRID)
    fun isGaiaXTemplateType() = isType(ViewTypeKey.GAIA_TEMPLATE)

    companion object {
        /** A layer id that the template lacks gives an empty view. */
        fun create(context: GContext, id: String, idPath: String, templateData: GTemplateData, rawJson: JSONObject,
                   visualDetailData: GViewDetailData? = null): GViewDetailData {
            val layer = if (templateData.layer.id == id) templateData.layer else find(templateData.layer, id) ?: GLayer(id, "view", null, null, mutableListOf())
            val binding = templateData.dataBinding.value[id] ?: GBinding.Undefined
            val bindingJson = templateData.dataBinding.raw?.getJSONObject("data")?.getJSONObject(id)
            val animation = bindingJson?.getJSONObject("animation")?.let { GCurvexAnimation.create(it) }
            return GViewDetailData(layer, templateData.findCssThenCopy(id), binding, GExpression.create(bindingJson?.get("event")),
                animation, templateData.templatePathInfo, visualDetailData)
        }

        private fun find(layer: GLayer, id: String): GLayer? {
            layer.layers.forEach { child ->
                if (child.id == id) return child
                find(child, id)?.let { return it }
            }
            return null
        }
    }
}

class GNodeData(var node: Node?, layout: b? = null) {
    @set:JvmName("assignLayout") var layout: b? = layout

    fun setLayout(value: b?) {
        layout = value
    }
}
