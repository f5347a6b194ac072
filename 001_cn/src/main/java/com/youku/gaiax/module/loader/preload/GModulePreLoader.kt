/*
 * Builds a visual node tree from the template, walks it once to start image preloads, and returns
 * the tree.
 */
package com.youku.gaiax.module.loader.preload

import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GTemplateData
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualNodeTreeCreator
import com.youku.gaiax.module.loader.load.GModuleViewLoad

/**
 * 预加载器，负责预加载图片资源
 */
internal class GModulePreLoader(val context: GContext, val templateData: GTemplateData):
    GModuleViewLoad {

    /**
     * The next loader is ignored, so this loader always ends any chain it is placed in.
     */
    override fun chain(nextLoad: GModuleViewLoad): GModuleViewLoad {
        return this
    }

    override fun build(): GViewData? {
        val data = VisualNodeTreeCreator(context, templateData).build()
        // rawJsonData must be a fastjson JSON, or the cast throws.
        PreLoadBFSBindView(context, null, data, context.rawJsonData as JSON).build()
        return data
    }
}
