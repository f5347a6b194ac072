/*
 * Builds a view-data tree and a stretch layout node tree from a template with no bound data,
 * because every layer is resolved against an empty JSONObject. build marks the root, then
 * initViewData and initChildrenViewData recurse through the layers. They create a GViewData and a
 * Node for each layer and attach each node to its parent's node. GModuleLayout.initLayout then
 * lays out the whole tree against the context viewport. A child template becomes a nested child
 * root, except a template child of a container layer, which is only recorded in the container's
 * containerTemplateItems.
 */
package com.youku.gaiax.module.loader.function

import app.visly.stretch.Node
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleLayout
import com.youku.gaiax.module.data.template.GLayer
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GNodeData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData

internal class EmptyVisualNodeTreeCreator(val context: GContext, val templateData: GTemplateData) {
    companion object {
        private const val TAG = "[GaiaX][EmptyCreator]"
    }

    fun build(): GViewData {
        val viewData = GViewData.createEmpty()
        viewData.isRoot = true
        // The root has no parent, so context.parentDetailData is passed as the outer detail data,
        // and an empty JSON object is given as the data.
        initViewData(context, null, templateData, viewData, context.parentDetailData, JSONObject())
        // Layout runs only after the whole node tree is assembled, so every child node must
        // already be attached by this point.
        GModuleLayout.initLayout(viewData, context.viewPort)
        return viewData
    }

    private fun initViewData(
        context: GContext, parent: GViewData?,
        templateData: GTemplateData, viewData: GViewData,
        visualDetailData: GViewDetailData?, rawJson: JSONObject) {
        val layer = templateData.layer
        val visualData = GViewDetailData.create(context, layer.id, layer.id, templateData, rawJson, visualDetailData)
                ?: return
        viewData.setIdPath(parent, layer)
        viewData.detailData = visualData
        val node = Node(templateData.layer.id, viewData.idPath, GModuleLayout.createNodeStyle(visualData), mutableListOf())
        viewData.nodeData = GNodeData(node)
        initChildrenViewData(viewData, layer.layers, templateData, rawJson)
    }

    private fun initChildrenViewData(
        parentData: GViewData,
        layers: MutableList<GLayer>,
        templateData: GTemplateData,
        rawJson: JSONObject) {
        layers.forEach {
            if (it.isChildTemplate) {
                templateData.getChildTemplate(it.id)?.let { childTemplate ->
                    val visualData = GViewDetailData.create(context, it.id, it.id, templateData, rawJson)
                    // 优化IF层级
                    if (childTemplate.isTemplate &&
                            (parentData.detailData?.layer?.isContainerType == true)) {
                        // A template child of a container layer gets no view data or node here;
                        // only its layer id and detail data are queued on the container.
                        parentData.containerTemplateItems.add(
                                Pair(childTemplate.layer.id, visualData))
                        return@forEach
                    }
                    // 章节处理
                    val visualChildData = GViewData.createEmpty()
                    visualChildData.isChildRoot = true
                    // The recursion uses the child template, so that template's own layers and
                    // child templates are resolved against it and not against the parent template.
                    initViewData(context, parentData, childTemplate, visualChildData, visualData, rawJson)
                    parentData.children.add(visualChildData)
                    visualChildData.nodeData?.node?.let { childNode ->
                        parentData.nodeData?.node?.addChild(childNode)
                    }
                }
            } else {
                // A layer whose detail data cannot be created is skipped together with all of its
                // sub-layers.
                val visualData = GViewDetailData.create(context, it.id, it.id, templateData, rawJson)
                        ?: return@forEach
                // 创建视图
                val visualChildData = GViewData.createEmpty()
                visualChildData.setIdPath(parentData, visualData.layer)
                visualChildData.detailData = visualData
                visualChildData.nodeData = GNodeData(Node(it.id, visualChildData.idPath, GModuleLayout.createNodeStyle(visualData), mutableListOf()))
                parentData.children.add(visualChildData)
                visualChildData.nodeData?.node?.let { thisNode ->
                    // 优化IF层级
                    if (it.layers.isNotEmpty()) {
                        // Both branches attach the node the same way; only a layer with sub-layers
                        // recurses, building them under this child with the same template and
                        // data.
                        parentData.nodeData?.node?.addChild(thisNode)
                        initChildrenViewData(visualChildData, it.layers, templateData, rawJson)
                    } else {
                        parentData.nodeData?.node?.addChild(thisNode)
                    }
                }
            }
        }
    }
}
