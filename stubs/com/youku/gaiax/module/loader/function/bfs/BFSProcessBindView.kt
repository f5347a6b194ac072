/* Stand-ins for the GaiaX render core's binding passes (com.youku.gaiax.module.loader.function.
 * bfs): parent before children, each node takes its data, css, events and animations, on native
 * views or on light views. */
package com.youku.gaiax.module.loader.function.bfs

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleAnimation
import com.youku.gaiax.module.GModuleEvent
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeBFS
import com.youku.gaiax.module.render.light.view.LightImage
import com.youku.gaiax.module.render.light.view.LightText

internal class BFSProcessBindView(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?, val templateData: GTemplateData) :
    VisualTreeBFS(context, parent, child, rawJson) {
    override fun before() {}

    override fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON) {
        GModuleRender.processViewData(child, rawJson, context)
        GModuleRender.processViewCss(context, child)
        GModuleEvent.processViewEvent(child, rawJson, context)
        GModuleAnimation.processViewAnimation(context, child, rawJson)
    }

    override fun after() {}
}

internal class BFSProcessLightBindView(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?, val templateData: GTemplateData) :
    VisualTreeBFS(context, parent, child, rawJson) {
    override fun before() {}

    override fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON) {
        val view = child.lightViewRef?.get() ?: return
        val detailData = child.detailData ?: return
        val style = detailData.css.style
        val data = (detailData.binding as? GBinding.ValueBinding)?.takeIf { rawJson is JSONObject }?.desireData(rawJson)
        when (view) {
            is LightText -> {
                data?.get("value")?.let { view.setText(it.toString()) }
                style.setFontSize(view)
                style.setFontColor(view, child.nodeData?.layout)
                style.setFontLines(view)
                style.setFontTextAlign(view)
            }
            is LightImage -> data?.let { view.bindData(it) }
        }
        style.setBackgroundColor(view)
        style.setBorderRadius(view)
        GModuleEvent.processLightViewEvent(child, rawJson, context)
    }

    override fun after() {}
}
