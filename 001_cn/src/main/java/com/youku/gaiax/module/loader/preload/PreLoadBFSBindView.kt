/*
 * Walks a view tree breadth-first to start image loads ahead of binding. For each image node with
 * a value binding, it resolves the bound data from the raw JSON and requests it at the node's
 * laid-out size.
 */
package com.youku.gaiax.module.loader.preload

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.module.data.template.GBinding
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeBFS
import com.youku.gaiax.module.utils.PreloadUtils

internal class PreLoadBFSBindView(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON?) :
    VisualTreeBFS(
        context,
        parent,
        child,
        rawJson
    ) {
    /**
     * No setup or teardown is needed around the walk.
     */
    override fun before() {
    }

    override fun processNode(context: GContext, parent: GViewData?, child: GViewData, rawJson: JSON) {
        child.detailData?.let { detailData ->
            val type = detailData.layer.type
            // Only value bindings trigger work, and only when the raw JSON is an object. Undefined
            // bindings and nodes without detail data are skipped.
            when (val binding = detailData.binding) {
                GBinding.Undefined -> {

                }
                is GBinding.ValueBinding -> {
                    if (type == "image" && rawJson is JSONObject) {
                        val data = binding.desireData(rawJson)
                        // A missing layout gives 0, and toInt truncates, so 120.7 becomes 120.
                        val width = child.nodeData?.layout?.d()?.toInt() ?: 0
                        val height = child.nodeData?.layout?.e()?.toInt() ?: 0
                        // The callback is empty, so the preload result is ignored.
                        PreloadUtils.preLoadImage(data, width, height) {

                        }
                    }
                }
            }
        }
    }

    override fun after() {
    }

}
