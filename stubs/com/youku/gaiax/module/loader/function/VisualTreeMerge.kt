/* Stand-in for the GaiaX render core's view-tree builder (com.youku.gaiax.module.loader.function.
 * VisualTreeMerge): walks a laid-out view-data tree and asks for a view per node, the root first,
 * then each child under its parent's view at its laid-out place. */
package com.youku.gaiax.module.loader.function

import app.visly.stretch.b
import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData

internal abstract class VisualTreeMerge<T>(val context: GContext, val rootViewData: GViewData) {

    abstract fun getRoot(context: GContext, viewData: GViewData, layout: b): T?

    abstract fun getChild(context: GContext, childType: String, viewClass: String?, parentMergeView: T, childViewData: GViewData,
                          childLayout: b, mergeX: Float, mergeY: Float): T?

    fun build(): T? {
        val layout = rootViewData.nodeData?.layout ?: return null
        val root = getRoot(context, rootViewData, layout) ?: return null
        buildChildren(rootViewData, root)
        return root
    }

    private fun buildChildren(parent: GViewData, parentView: T) {
        parent.children.forEach { child ->
            val childLayout = child.nodeData?.layout ?: return@forEach
            val childView = getChild(context, child.getType(), child.getViewClass(), parentView, child, childLayout, 0f, 0f) ?: return@forEach
            buildChildren(child, childView)
        }
    }
}
