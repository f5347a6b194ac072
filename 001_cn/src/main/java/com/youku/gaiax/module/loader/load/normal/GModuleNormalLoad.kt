/*
 * Builds a fresh visual node tree from the given template data in prepare, and reports success
 * only if a tree results.
 */
package com.youku.gaiax.module.loader.load.normal

import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.loader.function.VisualNodeTreeCreator

internal class GModuleNormalLoad(context: GContext, templateData: GTemplateData): GModuleBaseNormalLoad(context) {

    init {
        // Set here so prepare and the inherited bind read the same template data.
        this.templateData = templateData
    }

    override fun prepare(): Boolean {
        templateData?.let { templateData ->
            rootViewData = VisualNodeTreeCreator(context, templateData).build()
        }
        return rootViewData != null
    }
}
