/*
 * Builds the data-bound view-data tree for a template. Like the empty creator, it pairs each layer
 * with a GViewData and a stretch Node, but it resolves layers against context.rawJsonData, sizes
 * grid and scroll containers, and applies extended flexbox data. build lays out the tree, runs
 * DFTProcessExtend over it, lays it out a second time, and reports the elapsed thread time to the
 * provider's monitor. The root template is carried down the recursion so that nested child
 * templates size their containers against it. At value-bound layers that are not containers, the
 * data narrows, and that subtree sees the bound item's "value" object.
 */
package com.youku.gaiax.module.loader.function

import android.os.SystemClock
import app.visly.stretch.Node
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.GModuleLayout
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.template.GLayer
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GNodeData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.layout.GViewDetailData

internal class VisualNodeTreeCreator(val context: GContext,
                                     val templateData: GTemplateData) {
    companion object {
        private const val TAG = "[GaiaX][Creator]"
    }

    fun build(): GViewData {
        // This measures thread CPU time, not wall time, so time the thread spends blocked is not
        // counted in the metric.
        val time = SystemClock.currentThreadTimeMillis()
        val viewRootData = GViewData.createEmpty()
        viewRootData.isRoot = true
        // When there is no raw data, an empty JSON object is used instead.
        initViewData(context, null, null, templateData, viewRootData, context.parentDetailData, context.rawJsonData
                ?: JSONObject())
        GModuleLayout.initLayout(viewRootData, context.viewPort)

        // Extend processing runs on the already laid-out tree, and the second initLayout lays the
        // tree out again after those changes.
        DFTProcessExtend(context, null, viewRootData,
                context.rawJsonData).build()
        GModuleLayout.initLayout(viewRootData, context.viewPort)

        val timeResult = SystemClock.currentThreadTimeMillis() - time
        // templateBiz and templateId are asserted non-null, so build throws if either one is
        // unset; the monitor itself may be absent, and then nothing is reported.
        ProviderCore.getInstance().monitor?.monitor("template_time", context.templateBiz!!, context.templateId!!, "1003", time = timeResult)
        return viewRootData
    }

    private fun initViewData(
        context: GContext, parent: GViewData?, rootTemplateData: GTemplateData?,
        templateData: GTemplateData, viewData: GViewData,
        visualDetailData: GViewDetailData?, rawJson: JSONObject) {
        val layer = templateData.layer
        val visualData = GViewDetailData.create(context, layer.id, layer.id, templateData, rawJson, visualDetailData)
                ?: return
        // Picks the data for this layer's sizing and children. Container layers keep the full
        // JSON. A value binding narrows to the "value" object of desireData's result and falls
        // back to rawJson when that result is null or has no such object.
        val calculateData =
                when {
                    layer.isContainerType -> {
                        rawJson
                    }
                    visualData.binding is GBinding.ValueBinding -> {
                        val item = (visualData.binding as GBinding.ValueBinding).desireData(rawJson)
                        item?.getJSONObject("value") ?: rawJson
                    }
                    else -> {
                        rawJson
                    }
                }
        viewData.setIdPath(parent, layer)
        viewData.detailData = visualData
        // 宽高适配
        if (layer.isGridContainerType || layer.isScrollContainerType) {
            // Grid and scroll containers are sized before their node style is created;
            // rootTemplateData is null only at the root, where the current template is used as the
            // root.
            GModuleRender.calculateContainerSize(context, viewData, calculateData, rootTemplateData
                    ?: templateData, templateData)
        }
        val node = Node(templateData.layer.id, viewData.idPath, GModuleLayout.createNodeStyle(visualData), mutableListOf())
        viewData.nodeData = GNodeData(node)
        GModuleRender.processExtendFlexBoxData(context, viewData, calculateData)
        // From here on, descendants always receive a non-null root template, together with the
        // data chosen above.
        initChildrenViewData(viewData, layer.layers, rootTemplateData ?: templateData, templateData, calculateData)
    }

    private fun initChildrenViewData(
        parentData: GViewData,
        layers: MutableList<GLayer>,
        rootTemplateData: GTemplateData?,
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
                    // The root template and the current, possibly narrowed, data are passed
                    // through unchanged, so a child template starts from its parent's data and not
                    // from the full raw JSON.
                    initViewData(context, parentData, rootTemplateData, childTemplate, visualChildData, visualData, rawJson)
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
                val node = Node(it.id, visualChildData.idPath, GModuleLayout.createNodeStyle(visualData), mutableListOf())
                visualChildData.nodeData = GNodeData(node)

                val parentNode = parentData.detailData
                // Extended flexbox data is skipped only when the parent's flexGrow is exactly 1.0;
                // a missing parent detail, flexBox or flexGrow compares as not equal, so the data
                // is still applied.
                if (parentNode?.css?.flexBox?.flexGrow?.value != 1.0F) {
                    GModuleRender.processExtendFlexBoxData(context, visualChildData, rawJson)
                }
                parentData.children.add(visualChildData)
                visualChildData.nodeData?.node?.let { thisNode ->
                    // 优化IF层级
                    if (it.layers.isNotEmpty()) {
                        parentData.nodeData?.node?.addChild(thisNode)
                        // The recursion keeps the same templates and data; only child-template
                        // layers switch templates, through initViewData.
                        initChildrenViewData(visualChildData, it.layers, rootTemplateData, templateData, rawJson)
                    } else {
                        parentData.nodeData?.node?.addChild(thisNode)
                    }
                }
            }
        }
    }
}
