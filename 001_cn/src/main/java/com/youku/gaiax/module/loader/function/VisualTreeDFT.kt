/*
 * Walks a view subtree post-order: visualTreeDFT first recurses into the children through
 * visualTreeDFT2, then hands the node to the abstract processNode. build starts at child with null
 * child data and does nothing when rawJson is null.
 */
package com.youku.gaiax.module.loader.function

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.layout.GViewData

/**
 * 可视树深度优先遍历
 */
internal abstract class VisualTreeDFT constructor(val context: GContext, val parent: GViewData?, val child: GViewData, val rawJson: JSON?) {

    private fun visualTreeDFT(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?, childRawJson: JSON?, processNode: (context1: GContext, parent: GViewData?, child: GViewData, rawJson: JSON, childRawJson: JSON?) -> Unit) {

        if (rawJson == null) {
            return
        }

        // Children run before the detailData check, so a start node without detailData still has
        // its subtree processed.
        visualTreeDFT2(child, context, rawJson, childRawJson, processNode)

        val detailData = child.detailData ?: return

        val binding = detailData.binding

        // A container without a ValueBinding is not processed.
        if (detailData.layer.isContainerType()) {
            if (binding is GBinding.ValueBinding) {
                this.processNode(context, parent, child, rawJson, binding.desireContainerData(rawJson))
            }
        } else {
            // Every call passes null as childRawJson, so only containers receive a non-null value
            // here.
            this.processNode(context, parent, child, rawJson, childRawJson)
        }
    }

    private fun visualTreeDFT2(child: GViewData, context: GContext, rawJson: JSON?, childRawJson: JSON?, processNode: (context1: GContext, parent: GViewData?, child: GViewData, rawJson: JSON, childRawJson: JSON?) -> Unit) {
        child.children.forEach { childViewData ->

            val detailData = childViewData.detailData ?: return@forEach //data is null

            if (detailData.layer.isChildTemplate()) {

                val gBinding =
                    if (detailData.visualParentDetailData != null) detailData.visualParentDetailData?.binding else detailData.binding

                // Unlike VisualTreeBFS there is no fallback to the own binding; a null result, a
                // non-ValueBinding or a non-JSONObject rawJson skips this subtree.
                if (gBinding is GBinding.ValueBinding && rawJson is JSONObject) {
                    visualTreeDFT(context, child, childViewData, gBinding.desireContainerData(rawJson), null, processNode)
                }
            } else {
                visualTreeDFT(context, child, childViewData, rawJson, childRawJson, processNode)
            }
        }
    }

    fun build() {
        if (rawJson == null) {
            return
        }

        visualTreeDFT(context, parent, child, rawJson, null) { context, parent, child, rawJson, childRawJson ->
            processNode(context, parent, child, rawJson, childRawJson)
        }
    }

    abstract fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON, childRawJson: JSON?)
}
