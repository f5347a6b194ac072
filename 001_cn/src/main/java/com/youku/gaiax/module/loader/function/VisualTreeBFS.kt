/*
 * Walks a view subtree with its JSON and hands each node to processNode before any of its
 * children. build calls before, then the walk from child, then after; nothing runs when rawJson is
 * null. visualTreeBFS handles one node and visualTreeBFS2 recurses through its children, changing
 * the data only at child templates.
 */
package com.youku.gaiax.module.loader.function

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.layout.GViewData

/**
 * 可视树遍历，先处理父节点，再处理子节点
 */
internal abstract class VisualTreeBFS constructor(val context: GContext, val parent: GViewData?, val child: GViewData, val rawJson: JSON?) {

    private fun visualTreeBFS(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?, processNode: (context1: GContext, parent: GViewData?, child: GViewData, rawJson: JSON) -> Unit) {

        if (rawJson == null) {
            return
        }

        val detailData = child.detailData ?: return
        val binding = detailData.binding

        // A container is processed only when desireContainerData returns data, yet its children
        // always walk with the unchanged rawJson.
        if (detailData.layer.isContainerType()) {
            // 解析出容器数据，不为空时处理节点
            val data = (binding as? GBinding.ValueBinding)?.desireContainerData(rawJson)
            if (data != null) {
                processNode(context, parent, child, data)
            }
        } else {
            processNode(context, parent, child, rawJson)
        }

        visualTreeBFS2(child, context, rawJson, processNode)
    }

    private fun visualTreeBFS2(child: GViewData, context: GContext, rawJson: JSON?, processNode: (context1: GContext, parent: GViewData?, child: GViewData, rawJson: JSON) -> Unit) {
        child.children.forEach { childViewData ->

            val detailData = childViewData.detailData ?: return@forEach

            // Data comes from the visual parent's binding when that parent exists, otherwise from
            // the node's own binding, and the own binding is also tried if the parent's is not a
            // ValueBinding; rawJson must be a JSONObject.
            if (detailData.layer.isChildTemplate()) {

                val gBinding =
                    if (detailData.visualParentDetailData != null) detailData.visualParentDetailData?.binding else detailData.binding

                if (gBinding is GBinding.ValueBinding && rawJson is JSONObject) {
                    val data = gBinding.desireContainerData(rawJson)
                    // A null result stops this subtree at the rawJson check in visualTreeBFS.
                    visualTreeBFS(context, child, childViewData, data, processNode)
                } else if (detailData.binding is GBinding.ValueBinding && rawJson is JSONObject) {
                    val data = (detailData.binding as GBinding.ValueBinding).desireContainerData(rawJson)
                    visualTreeBFS(context, child, childViewData, data, processNode)
                }
                return@forEach
            } else {
                visualTreeBFS(context, child, childViewData, rawJson, processNode)
            }
        }
    }

    fun build() {
        if (rawJson == null) {
            return
        }

        before()

        visualTreeBFS(context, parent, child, rawJson) { context1, parent1, child, rawJson1 ->
            processNode(context1, parent1, child, rawJson1)
        }

        after()
    }

    abstract fun before()

    abstract fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON)

    abstract fun after()
}
