/*
 * Refreshes a view by reusing the view data already attached to it. bind reapplies the template to
 * the node tree, recomputes layout for the viewport, merges the light view tree, binds raw JSON
 * and then attaches the light root to the template view. prepare fails when the view has no
 * attached data, which passes control down the chain.
 */
package com.youku.gaiax.module.loader.refresh.merge

import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleLayout
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualNodeTreeRefresh
import com.youku.gaiax.module.loader.function.bfs.BFSProcessLightBindView
import com.youku.gaiax.module.loader.function.merge.LightViewTreeMergeRefresh
import com.youku.gaiax.module.loader.refresh.GModuleBaseRefresh
import com.youku.gaiax.module.render.light.LightTemplate
import com.youku.gaiax.module.render.light.view.LightViewGroup
import com.youku.gaiax.module.render.utils.ViewDataUtils

internal class GModuleNormalSuperMergeRefresh(
    context: GContext,
    view: View,
    val templateData: GTemplateData
) : GModuleBaseRefresh(
    context,
    view
) {
    override fun prepare(): Boolean {
        // Succeeds only when the view carries view data; that same object becomes rootViewData.
        return ViewDataUtils.getViewData(view)?.let {
            rootViewData = it
            true
        } ?: false
    }

    override fun bind() {
        rootViewData?.let {
            VisualNodeTreeRefresh(context, it, templateData).build()
        }
        rootViewData?.let {
            // Layout is redone after the node refresh and before the merge and binding, so those
            // steps run on the refreshed tree.
            GModuleLayout.initLayout(it, context.viewPort)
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
     * Links the light view group to the template view only when both references still yield
     * objects of the expected types; otherwise nothing happens.
     */
    private fun renderLightViews(viewData: GViewData) {
        val lightTemplateView = viewData.viewRef?.get()
        val lightViewGroup = viewData.lightViewRef?.get()

        if (lightTemplateView is LightTemplate && lightViewGroup is LightViewGroup) {
            lightTemplateView.setLightRoot(lightViewGroup)
        }
    }

    /**
     * Follows the same prepare, fill, bind and fallback flow as the inherited build.
     */
    override fun build(): GViewData? {
        return if (prepare()) {
            fill()
            bind()
            rootViewData
        } else nextLoader?.build()
    }
}
