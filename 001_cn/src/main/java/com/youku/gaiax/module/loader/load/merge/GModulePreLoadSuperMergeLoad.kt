/*
 * Renders a template from a view tree built earlier and kept in the context, rather than from
 * templateData. prepare takes context.preloadViewData as the root, and if there is none, build
 * passes control to chainLoader. fill creates the root LightTemplate and merges the light child
 * views, while bind applies the raw JSON breadth-first and attaches the light root. Fill and bind
 * durations are reported to the monitor when one is set.
 */
package com.youku.gaiax.module.loader.load.merge

import android.os.SystemClock
import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.bfs.BFSProcessLightBindView
import com.youku.gaiax.module.loader.function.merge.LightViewTreeMergeCreator
import com.youku.gaiax.module.loader.load.GModuleBaseLoad
import com.youku.gaiax.module.render.factory.LightViewFactory
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.light.view.LightViewGroup
import com.youku.gaiax.module.render.utils.ViewDataUtils
import com.youku.gaiax.module.render.view.ViewLayoutParamsUtils
import java.lang.ref.SoftReference

class GModulePreLoadSuperMergeLoad(context: GContext, templateData: GTemplateData) : GModuleBaseLoad(context) {

    init {
        this.templateData = templateData
    }

    override fun prepare(): Boolean {
        // The tree is taken by reference, so fill and bind change the object kept in
        // context.preloadViewData; a null there also clears any earlier root.
        this.rootViewData = context.preloadViewData

        return rootViewData != null
    }

    override fun fill() {
        rootViewData?.let { viewData ->
            val viewStartFillTime = SystemClock.currentThreadTimeMillis()
            // A missing detailData or a non-LightTemplate factory result skips view creation and
            // the fill timing.
            viewData.detailData?.let { gViewDetailData ->
                (LightViewFactory.createView(
                    context.context, gViewDetailData.layer.realType
                ) as? LightTemplate)?.let { template ->
                    viewData.viewRef = SoftReference(template as View)
                    template.layoutParams = ViewLayoutParamsUtils.createLayoutParams(viewData)
                    ViewDataUtils.setViewData(template as View, viewData)

                    // Called after the view is stored and tagged, so the merge starts from a root
                    // that already has its view.
                    LightViewTreeMergeCreator(context, viewData).build()

                    val viewEndFillTime = SystemClock.currentThreadTimeMillis()
                    ProviderCore.instance.monitor?.let { monitor ->
                        val templateId = context.templateId!!
                        val templateBiz = context.templateBiz!!
                        monitor.monitor(
                            "template_time",
                            templateBiz,
                            templateId,
                            "1004",
                            time = viewEndFillTime - viewStartFillTime
                        )
                    }
                }
            }
        }

    }

    override fun bind() {
        super.bind()
        rootViewData?.let {
            val viewStartBindTime = SystemClock.currentThreadTimeMillis()
            // templateData is always set in init; the JSON cast fails on null or non-JSON raw
            // data.
            BFSProcessLightBindView(
                context, null, it, context.rawJsonData as JSON, templateData!!
            ).build()
            renderLightViews(it)
            val viewEndBindTime = SystemClock.currentThreadTimeMillis()
            ProviderCore.instance.monitor?.let { monitor ->
                val templateId = context.templateId!!
                val templateBiz = context.templateBiz!!
                monitor.monitor(
                    "template_time",
                    templateBiz,
                    templateId,
                    "1005",
                    time = viewEndBindTime - viewStartBindTime
                )
            }
        }
    }

    private fun renderLightViews(rootViewData: GViewData) {
        val view = rootViewData.viewRef?.get()
        val lightView = rootViewData.lightViewRef?.get()
        // The root is linked only when both references are alive and of the expected types.
        if (view is LightTemplate && lightView is LightViewGroup) {
            view.setLightRoot(lightView)
        }
    }

    /**
     * If the preloaded tree is absent, the result comes wholly from the next loader, or is null
     * when none is chained.
     */
    override fun build(): GViewData? {
        return if (prepare()) {
            fill()
            bind()
            rootViewData
        } else {
            chainLoader?.build()
        }
    }
}
