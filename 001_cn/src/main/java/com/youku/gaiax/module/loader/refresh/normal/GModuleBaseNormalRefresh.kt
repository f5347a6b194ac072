/*
 * Refreshes an existing view tree with new data. fill() re-runs the visual node tree refresh and
 * then the simple merge over rootViewData, and bind() binds context.rawJsonData into the tree
 * breadth-first. While rootViewData is null both steps do nothing, so a subclass's prepare() must
 * set it first.
 */
package com.youku.gaiax.module.loader.refresh.normal

import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualNodeTreeRefresh
import com.youku.gaiax.module.loader.function.bfs.BFSProcessBindView
import com.youku.gaiax.module.loader.function.merge.SimpleMergeViewTreeRefresh
import com.youku.gaiax.module.loader.refresh.GModuleBaseRefresh

open class GModuleBaseNormalRefresh(context: GContext, view: View, open val templateData: GTemplateData) :
        GModuleBaseRefresh(context, view) {

    override fun fill() {
        processSimpleMerge()
    }

    private fun processSimpleMerge() {
        rootViewData?.let {
            VisualNodeTreeRefresh(context, it, templateData).build()
            SimpleMergeViewTreeRefresh(context, it).build()
        }
    }

    override fun bind() {
        rootViewData?.let {
            BFSProcessBindView(
                    context,
                    null,
                    it,
                    context.rawJsonData as JSON,
                    templateData
            ).build()
        }
    }
}
