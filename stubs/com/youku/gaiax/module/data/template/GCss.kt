/* Stand-in for the GaiaX render core's parsed css (com.youku.gaiax.module.data.template): a
 * node's style and flexbox, the css of a template by layer id, and the copy a view takes. */
package com.youku.gaiax.module.data.template

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxFitContent
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxFlexGrow
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxMaxSize
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxSize
import com.youku.gaiax.module.layout.GNodeData
import com.youku.gaiax.module.layout.GViewDetailData

class GFlexBox(
    var size: GFlexBoxSize = GFlexBoxSize.Undefined,
    var maxSize: GFlexBoxMaxSize = GFlexBoxMaxSize.Undefined,
    var fitContent: GFlexBoxFitContent = GFlexBoxFitContent.Undefined,
    var flexGrow: GFlexBoxFlexGrow = GFlexBoxFlexGrow(null),
    var isRow: Boolean = false
) {
    /** Takes the width, height and their maxima that the extend data gives; the node is laid out again. */
    fun update(context: GContext, extend: JSONObject, detailData: GViewDetailData, nodeData: GNodeData, rawJson: JSONObject) {
        val extendSize = GFlexBoxSize.createForExtend(extend)
        if (extendSize is GFlexBoxSize.Value) {
            val current = size as? GFlexBoxSize.Value
            if (current == null) size = extendSize else {
                if (extend.containsKey("width")) current.size.a(extendSize.size.a())
                if (extend.containsKey("height")) current.size.b(extendSize.size.b())
            }
        }
        val extendMaxSize = GFlexBoxMaxSize.createForExtend(extend)
        if (extendMaxSize is GFlexBoxMaxSize.Value) maxSize = extendMaxSize
        nodeData.setLayout(null)
    }

    /** Takes what the other flexbox sets (a visual parent's). */
    fun update(other: GFlexBox) {
        if (other.size is GFlexBoxSize.Value) size = other.size
        if (other.maxSize is GFlexBoxMaxSize.Value) maxSize = other.maxSize
        if (other.fitContent != GFlexBoxFitContent.Undefined) fitContent = other.fitContent
        if (other.flexGrow.value != null) flexGrow = other.flexGrow
    }

    fun doCopy() = GFlexBox(size.doCopy(), maxSize.doCopy(), fitContent, flexGrow, isRow)

    companion object {
        fun create(css: JSONObject) = GFlexBox(GFlexBoxSize.create(css), GFlexBoxMaxSize.create(css), GFlexBoxFitContent.create(css),
            GFlexBoxFlexGrow.create(css), css.getString("flex-direction") == "row")
    }
}

class GCss(val style: GStyle, val flexBox: GFlexBox) {
    fun doCopy() = GCss(style.doCopy(), flexBox.doCopy())

    companion object {
        fun create(css: JSONObject?) = if (css == null) GCss(GStyle(), GFlexBox()) else GCss(GStyle.create(css), GFlexBox.create(css))
    }
}

/** The css of a template by layer id; the json holds "#id" selectors. */
class GCssMap(val value: Map<String, GCss>) {
    companion object {
        fun create(json: JSONObject) = GCssMap(json.entries.associate { it.key.removePrefix("#") to GCss.create(it.value as? JSONObject) })
    }
}

/** A copy of the css of a layer, which a view may change without touching the template's. */
fun GTemplateData.findCssThenCopy(id: String): GCss = css.value[id]?.doCopy() ?: GCss.create(null)
