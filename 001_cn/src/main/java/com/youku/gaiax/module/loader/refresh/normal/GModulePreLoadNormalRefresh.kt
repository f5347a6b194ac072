/*
 * Refreshes a view from preloaded data. prepare() copies context.preloadViewData into the view
 * data attached to the root view and uses the result as rootViewData.
 */
package com.youku.gaiax.module.loader.refresh.normal

import android.view.View
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.render.utils.ViewDataUtils

class GModulePreLoadNormalRefresh(context: GContext, view: View, override val templateData: GTemplateData) :
        GModuleBaseNormalRefresh(context, view, templateData) {

    override fun prepare(): Boolean {
        // Fails before touching the view when nothing was preloaded; if the view has no view data
        // it also returns false, with nothing copied.
        val preloadViewData = context.preloadViewData ?: return false

        ViewDataUtils.getViewData(view)?.let {
            GModuleRender.copyViewData(preloadViewData, it)
            rootViewData = it
        } ?: return false
        return true
    }

}
