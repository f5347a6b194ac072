/*
 * A VisualTreeDFT subclass whose per-node step hands the child view data and raw JSON to
 * GModuleRender.processExtendData; it does not use the parent or the child's own JSON.
 */
package com.youku.gaiax.module.loader.function

import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.GModuleRender
import com.youku.gaiax.module.layout.GViewData

internal class DFTProcessExtend(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?)
    : VisualTreeDFT(context, parent, child, rawJson) {
    override fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON, childRawJson: JSON?) {
        GModuleRender.processExtendData(context, child, rawJson)
    }
}
