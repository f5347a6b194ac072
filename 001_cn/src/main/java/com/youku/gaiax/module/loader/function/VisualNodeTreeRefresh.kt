/*
 * Re-applies template css and bindings to an already built view tree and then lays it out again.
 * build runs updateViewData on the root. updateViewData refreshes one node and passes its children
 * to updateChildrenViewData, which sends child templates back to updateViewData and recurses into
 * plain children itself. At each node the css is re-copied, binding caches are cleared, the cached
 * layout is dropped, fit-content and visual-parent values are merged, and a new node style is set.
 * Layout is then built, DFTProcessExtend runs, and layout is built again.
 */
package com.youku.gaiax.module.loader.function

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleLayout
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.data.template.findCssThenCopy
import com.youku.gaiax.module.data.template.flexbox.GFlexBoxFitContent
import com.youku.gaiax.module.layout.GViewData

/**
 * 更新视图绑定的css和binding
 */
internal class VisualNodeTreeRefresh constructor(
    val context: GContext,
    val rootViewData: GViewData,
    val templateData: GTemplateData,
) {

    /**
     * The empty-object fallback applies only to the style update; DFTProcessExtend gets
     * rawJsonData as is, possibly null, and the second initLayout runs after it.
     */
    fun build() {
        updateViewData(context, rootViewData, null, templateData, context.rawJsonData ?: JSONObject())

        GModuleLayout.initLayout(rootViewData, context.viewPort)
        DFTProcessExtend(this.context, null, rootViewData, context.rawJsonData).build()
        GModuleLayout.initLayout(rootViewData, context.viewPort)
    }

    /**
     * rootTemplateData is null only on the outermost call, so rootTemplateData ?: templateData
     * makes that template the root used for container sizing in the whole tree.
     */
    private fun updateViewData(context: GContext, viewData: GViewData, rootTemplateData: GTemplateData?, templateData: GTemplateData, rawJson: JSONObject) {
        viewData.detailData?.apply {
            css = templateData.findCssThenCopy(layer.id)
            binding.resetCache()
            visualParentDetailData?.binding?.resetCache()

            // For a non-container ValueBinding the data is the "value" object inside desireData's
            // result: {"value":{"t":1}} yields {"t":1}. With no such object, rawJson is used.
            val data = if (!layer.isContainerType()) {
                val valueBinding = binding as? GBinding.ValueBinding
                valueBinding?.run { desireData(rawJson)?.getJSONObject("value") ?: rawJson } ?: rawJson
            } else rawJson

            /**
             * nodeData会缓存layout，当要重新布局时，layout需要清除重新计算
             */
            viewData.nodeData?.setLayout(null)

            // fit-content forces a ValueBinding, replacing any other kind with an empty one before
            // setting the flag.
            if (css.flexBox.fitContent is GFlexBoxFitContent.True) {
                if (binding !is GBinding.ValueBinding) {
                    binding = GBinding.ValueBinding()
                }
                (binding as GBinding.ValueBinding).extend["fit-content"] = GExpression.GBool(true)
            }

            // The visual parent's extend entries overwrite the node's own, including
            // "fit-content", but only when both bindings are ValueBinding.
            visualParentDetailData?.binding?.also {
                if (it is GBinding.ValueBinding && binding is GBinding.ValueBinding) {
                    (binding as GBinding.ValueBinding).extend.putAll(it.extend)
                }
            }
            visualParentDetailData?.css?.also {
                css.style.update(it.style)
                css.flexBox.update(it.flexBox)
            }

            if (layer.isGridContainerType() || layer.isScrollContainerType()) {
                GModuleRender.calculateContainerSize(context, viewData, data as JSON, rootTemplateData ?: templateData, templateData)
            }

            val style = GModuleLayout.createNodeStyle(this)
            viewData.nodeData?.node?.apply { this.style = style }

            GModuleRender.processExtendFlexBoxData(context, viewData, data as JSON)

            // Children get the narrowed data, so a value binding narrows the JSON for the whole
            // subtree.
            updateChildrenViewData(viewData, rootTemplateData ?: templateData, templateData, data)
        }
    }

    private fun updateChildrenViewData(parentViewData: GViewData, rootTemplateData: GTemplateData, templateData: GTemplateData, rawJson: JSONObject) {

        parentViewData.children.forEach { childViewData ->

            if (childViewData.detailData == null) {
                // A child without detailData is skipped together with its subtree.
                return@forEach
            }

            val detailData = childViewData.detailData!!

            // A child template is refreshed with its own template but the same rawJson; when
            // getChildTemplate returns null or the parent is a container, the child and its
            // subtree stay as they were.
            if (detailData.layer.isChildTemplate()) {
                // 用子模板的数据更新子视图
                val childTemplate = templateData.getChildTemplate(detailData.layer.id)
                childTemplate?.run {
                    // 容器内的子模板不在此更新
                    if (this.isTemplate() && parentViewData.detailData?.layer?.isContainerType() == true) {
                        return@run
                    }
                    this@VisualNodeTreeRefresh.updateViewData(this@VisualNodeTreeRefresh.context, childViewData, rootTemplateData, childTemplate, rawJson)
                }
                return@forEach
            }

            // Plain children repeat updateViewData's steps, but their data is never narrowed and
            // the parent css is merged before the parent binding.
            detailData.css = templateData.findCssThenCopy(detailData.layer.id)
            detailData.binding.resetCache()
            detailData.visualParentDetailData?.binding?.resetCache()

            /**
             * nodeData会缓存layout，当要重新布局时，layout需要清除重新计算
             */
            childViewData.nodeData?.setLayout(null)

            if (detailData.css.flexBox.fitContent is GFlexBoxFitContent.True) {
                if (detailData.binding !is GBinding.ValueBinding) {
                    detailData.binding = GBinding.ValueBinding()
                }
                (detailData.binding as GBinding.ValueBinding).extend["fit-content"] = GExpression.GBool(true)
            }

            detailData.visualParentDetailData?.css?.apply {
                detailData.css.style.update(this.style)
                detailData.css.flexBox.update(this.flexBox)
            }

            detailData.visualParentDetailData?.binding?.also {
                if (it is GBinding.ValueBinding && detailData.binding is GBinding.ValueBinding) {
                    (detailData.binding as GBinding.ValueBinding).extend.putAll(it.extend)
                }
            }

            if(detailData.layer.isScrollContainerType() || detailData.layer.isGridContainerType()){
                GModuleRender.calculateContainerSize(this.context, childViewData, rawJson as JSON, rootTemplateData, templateData)
            }

            val style = GModuleLayout.createNodeStyle(detailData)
            childViewData.nodeData?.node?.apply { this.style = style }

            // Children of a parent whose flexGrow is 1 skip the extend flex-box pass.
            if(parentViewData.detailData?.css?.flexBox?.flexGrow?.value != 1F) {
                GModuleRender.processExtendFlexBoxData(this.context, childViewData, rawJson as JSON)
            }

            updateChildrenViewData(childViewData, rootTemplateData, templateData, rawJson)
        }
    }

    companion object {
        private const val TAG = "[GaiaX][Refresh]"
    }
}
