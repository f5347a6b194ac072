/*
 * Repositions the real views built earlier by SimpleMergeViewTreeCreator, using a new layout
 * result. Each view is found through the soft reference in its view data, and a cleared reference
 * gives null for that node. All layout param changes are posted through context.withUi, so views
 * are touched only on the UI thread.
 */
package com.youku.gaiax.module.loader.function.merge

import android.view.View

import app.visly.stretch.b

import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeMerge
import com.youku.gaiax.module.render.view.ViewLayoutParamsUtils

internal class SimpleMergeViewTreeRefresh(context: GContext, rootViewData: GViewData) : VisualTreeMerge<View>(context, rootViewData) {

    override fun getRoot(context: GContext, viewData: GViewData, layout: b): View? {
        // Like the creator, this reads the root from the rootViewData field and ignores the
        // viewData parameter.
        return rootViewData.viewRef?.get()?.let {
            context.withUi {
                // The root takes zero offsets, because it is the origin that child offsets are
                // measured from.
                ViewLayoutParamsUtils.updateLayoutParams(it, layout, 0f, 0f)
            }
            it
        }
    }

    override fun getChild(context: GContext, childType: String, viewClass: String?, parentMergeView: View, childViewData: GViewData, childLayout: b, mergeX: Float, mergeY: Float): View? {
        return childViewData.viewRef?.get()?.let {
            context.withUi {
                // 获取阴影需要额外的节点
                if (childViewData.isNeedShadow()) {
                    childViewData.boxLayoutViewRef?.get()?.let { shadow ->
                        ViewLayoutParamsUtils.updateLayoutParams(shadow, childLayout, mergeX, mergeY)
                    }
                }
                // The child view is updated with the merge offsets, which matches how its layout
                // params were first created.
                ViewLayoutParamsUtils.updateLayoutParams(it, childLayout, mergeX, mergeY)
            }
            it
        }
    }
}
