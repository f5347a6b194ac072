/*
 * Renders a template as light views built from scratch. prepare turns templateData into a
 * GViewData tree and stores it in rootViewData. fill creates the root LightTemplate view and
 * merges the child tree into it. bind applies the context's raw JSON to the tree breadth-first,
 * then attaches the light root to the template view. When prepare yields no tree, build falls
 * through to chainLoader, and the times spent in fill and bind are each sent to the monitor under
 * their own code.
 */
package com.youku.gaiax.module.loader.load.merge

import android.os.SystemClock
import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualNodeTreeCreator
import com.youku.gaiax.module.loader.function.bfs.BFSProcessLightBindView
import com.youku.gaiax.module.loader.function.merge.LightViewTreeMergeCreator
import com.youku.gaiax.module.loader.load.GModuleBaseLoad
import com.youku.gaiax.module.render.factory.LightViewFactory
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.light.view.LightViewGroup
import com.youku.gaiax.module.render.utils.ViewDataUtils
import com.youku.gaiax.module.render.view.ViewLayoutParamsUtils
import java.lang.ref.SoftReference

class GModuleNormalSuperMergeLoad(context: GContext, templateData: GTemplateData) :
    GModuleBaseLoad(context) {
    companion object {
        private const val TAG = "[GaiaX][SM]"
    }

    init {
        this.templateData = templateData
    }

    /**
     * rootViewData is assigned only when templateData is non-null; otherwise it keeps its earlier
     * value, which then decides the result.
     */
    override fun prepare(): Boolean {
        templateData?.let {
            this.rootViewData = VisualNodeTreeCreator(context, it).build()
        }
        return rootViewData != null
    }

    override fun fill() {
        rootViewData?.let { viewData ->
            val viewStartFillTime = SystemClock.currentThreadTimeMillis()
            // If detailData is null or the factory result is not a LightTemplate, nothing is
            // created or reported, yet bind still runs on the tree.
            viewData.detailData?.let { gViewDetailData ->
                (LightViewFactory.createView(
                    context.context, gViewDetailData.layer.realType
                ) as? LightTemplate)?.let { template ->
                    viewData.viewRef = SoftReference(template as View)
                    template.layoutParams = ViewLayoutParamsUtils.createLayoutParams(viewData)
                    ViewDataUtils.setViewData(template as View, viewData)

                    // Runs only after the root view is stored in viewRef and tagged with its view
                    // data.
                    LightViewTreeMergeCreator(context, viewData).build()

                    // currentThreadTimeMillis counts this thread's CPU time, so waiting or
                    // sleeping is left out of the reported duration.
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
        rootViewData?.let {
            val viewStartBindTime = SystemClock.currentThreadTimeMillis()
            // The cast to JSON throws if rawJsonData is null or another type; templateData cannot
            // be null here because init sets it.
            BFSProcessLightBindView(
                context, null, it, context.rawJsonData as JSON, templateData!!
            ).build()
            // Linking happens after binding, so the light root attached to the view already
            // carries bound data.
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
        // Both references must still be alive and of these types; otherwise the root stays
        // unlinked without any error.
        if (view is LightTemplate && lightView is LightViewGroup) {
            view.setLightRoot(lightView)
        }
    }

    /**
     * Same order as the base build: a successful prepare is required before fill and bind touch
     * rootViewData.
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
