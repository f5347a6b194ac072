/*
 * Refreshes a view that was rendered normally. prepare() takes the view data attached to the root
 * view through ViewDataUtils as rootViewData, and returns false without changing anything when the
 * view carries none.
 */
package com.youku.gaiax.module.loader.refresh.normal

import android.view.View
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.render.utils.ViewDataUtils

class GModuleNormalRefresh(context: GContext, view: View, override val templateData: GTemplateData) :
        GModuleBaseNormalRefresh(context, view, templateData) {

    override fun prepare(): Boolean {
        ViewDataUtils.getViewData(view)?.let {
            rootViewData = it
        } ?: return false
        return true
    }
}
