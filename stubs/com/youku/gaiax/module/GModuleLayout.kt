/* Stand-in for the GaiaX render core's layout step (com.youku.gaiax.module.GModuleLayout): it
 * gives each node of a view tree its Stretch style and lays the tree out in the view port. */
package com.youku.gaiax.module

import app.visly.stretch.Style
import app.visly.stretch.b
import app.visly.stretch.e
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxSize
import com.youku.gaiax.module.data.value.SizeValue
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData

object GModuleLayout {
    private fun px(size: SizeValue?): Float? = when (size) {
        is SizeValue.PX, is SizeValue.PT, is SizeValue.DesignTokenPX -> size.valueFloat
        else -> null
    }

    fun createNodeStyle(detailData: GViewDetailData): Style {
        val size = (detailData.css.flexBox.size as? GFlexBoxSize.Value)?.size
        return Style(px(size?.a()), px(size?.b()), detailData.css.flexBox.isRow)
    }

    /** Lays out the tree from its root node and hands each view data the layout of its node. */
    fun initLayout(viewData: GViewData, viewPort: e<Float>) {
        val root = viewData.nodeData?.node ?: return
        viewData.detailData?.let { root.style = createNodeStyle(it) }
        assign(viewData, root.computeLayout(viewPort))
    }

    private fun assign(viewData: GViewData, layout: b) {
        viewData.nodeData?.setLayout(layout)
        viewData.children.forEach { child ->
            layout.f().firstOrNull { it.h() == child.idPath }?.let { assign(child, it) }
        }
    }
}
