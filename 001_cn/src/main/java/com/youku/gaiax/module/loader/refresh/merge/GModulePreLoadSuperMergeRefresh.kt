/*
 * Refreshes a view from preloaded data. prepare copies between the context's preloaded view data
 * and the data attached to the view, and then adopts the attached data. bind merges the light view
 * tree, binds raw JSON and attaches the light root, skipping the node refresh and layout that the
 * normal merge refresh performs. If either the preloaded data or the attached data is missing,
 * control passes to the next refresh.
 */
package com.youku.gaiax.module.loader.refresh.merge

import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.bfs.BFSProcessLightBindView
import com.youku.gaiax.module.loader.function.merge.LightViewTreeMergeRefresh
import com.youku.gaiax.module.loader.refresh.GModuleBaseRefresh
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.light.view.LightViewGroup
import com.youku.gaiax.module.render.utils.ViewDataUtils

internal class GModulePreLoadSuperMergeRefresh(
    context: GContext,
    view: View,
    val templateData: GTemplateData
) : GModuleBaseRefresh(
    context,
    view
) {
    override fun prepare(): Boolean {
        // Both must be non-null; if either is null, the elvis yields false. Unlike the preload
        // loader, this does not clear context.preloadViewData.
        return context.preloadViewData?.let { preloadViewData ->
            ViewDataUtils.getViewData(view)?.let {
                GModuleRender.copyViewData(preloadViewData, it)
                // rootViewData is the object attached to the view, not the preloaded one.
                rootViewData = it
                true
            }
        } ?: false
    }

    override fun bind() {
        rootViewData?.let {
            LightViewTreeMergeRefresh(context, it).build()
        }
        rootViewData?.let {
            // rawJsonData must be a fastjson JSON, or the cast throws.
            BFSProcessLightBindView(context, null, it, context.rawJsonData as JSON, templateData).build()
        }
        rootViewData?.let {
            renderLightViews(it)
        }
    }

    /**
     * Attaches the light root only when both references resolve to the expected types.
     */
    private fun renderLightViews(viewData: GViewData) {
        val lightTemplateView = viewData.viewRef?.get()
        val lightViewGroup = viewData.lightViewRef?.get()

        if (lightTemplateView is LightTemplate && lightViewGroup is LightViewGroup) {
            lightTemplateView.setLightRoot(lightViewGroup)
        }
    }

    /**
     * Mirrors the inherited build: prepare, then fill and bind, or otherwise fall back to
     * nextLoader.
     */
    override fun build(): GViewData? {
        return if (prepare()) {
            fill()
            bind()
            rootViewData
        } else nextLoader?.build()
    }
}
