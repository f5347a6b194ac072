/*
 * Supplies the shared fill and bind steps for the normal loaders, and each step runs only when
 * rootViewData has been set. Fill merges the view tree and bind applies the raw JSON and template
 * data to it. After each step, the thread time it took is reported to the optional monitor.
 */
package com.youku.gaiax.module.loader.load.normal

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.loader.function.bfs.BFSProcessBindView
import com.youku.gaiax.module.loader.function.merge.SimpleMergeViewTreeCreator
import com.youku.gaiax.module.loader.load.GModuleBaseLoad

internal open class GModuleBaseNormalLoad(context: GContext): GModuleBaseLoad(context) {

    companion object {
        private const val TAG = "[GaiaX][Loader]"
    }

    override fun fill() {
        rootViewData?.let { rootViewData ->
            val vbStart = SystemClock.currentThreadTimeMillis()
            SimpleMergeViewTreeCreator(context, rootViewData).build()
            val vbEnd = SystemClock.currentThreadTimeMillis()
            // Timing is reported only when a monitor is installed, and then template id and biz
            // must be non-null or the !! throws.
            ProviderCore.instance.monitor?.let { monitor ->
                val templateId = context.templateId!!
                val templateBiz = context.templateBiz!!
                // The duration is in milliseconds; a start of 120 and an end of 135 report 15.
                // Fill uses code 1004 and bind uses 1005, so the two can be told apart.
                monitor.monitor("template_time", templateBiz, templateId, "1004", null, vbEnd - vbStart)
            }
        }
    }

    override fun bind() {
        rootViewData?.let { rootViewData ->
            val vbStart = SystemClock.currentThreadTimeMillis()
            // rawJsonData must be a fastjson JSON and templateData must be set, or the cast or the
            // !! throws before any binding.
            BFSProcessBindView(context, null, rootViewData, context.rawJsonData as JSON, templateData!!).build()
            val vbEnd = SystemClock.currentThreadTimeMillis()
            ProviderCore.instance.monitor?.let { monitor ->
                val templateId = context.templateId!!
                val templateBiz = context.templateBiz!!
                monitor.monitor("template_time", templateBiz, templateId, "1005", null, vbEnd - vbStart)
            }
        }
    }
}
