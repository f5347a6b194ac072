/*
 * Updates the sizes and positions of light views that were built earlier, using a fresh layout
 * result and creating no views. Each node is found through the soft reference stored in its view
 * data. If that reference was never set or has been collected, the call returns null for that
 * node. The root also has any real View behind it resized on the UI thread. Both methods log the
 * new values only when logging is enabled.
 */
package com.youku.gaiax.module.loader.function.merge

import app.visly.stretch.b

import com.youku.gaiax.GContext
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeMerge
import com.youku.gaiax.module.render.light.view.LightView
import com.youku.gaiax.module.render.view.ViewLayoutParamsUtils

internal class LightViewTreeMergeRefresh(context: GContext, rootViewData: GViewData) : VisualTreeMerge<LightView>(context, rootViewData) {

    companion object {
        private const val TAG = "[GaiaX][LightMergeR]"
    }

    override fun getRoot(context: GContext, viewData: GViewData, layout: b): LightView? {
        // The real View's layout params are updated inside withUi with zero offsets, because the
        // root sits at its own origin.
        viewData.viewRef()?.let {
            context.withUi {
                ViewLayoutParamsUtils.updateLayoutParams(it, layout, 0f, 0f)
            }
        }
        // No merge offset is applied here, which matches how the creator placed the root.
        return viewData.lightViewRef?.get()?.apply {
            this.width = layout.d()
            this.height = layout.e()
            this.startX = layout.b()
            this.startY = layout.c()
            if (Log.isLog()) {
                Log.d(TAG, "getRoot() called width = [${this.width}] height = [${this.height}] startX = [${this.startX}] startY = [${this.startY}]")
            }
        }
    }

    override fun getChild(context: GContext, childType: String, viewClass: String?, parentMergeView: LightView, childViewData: GViewData, childLayout: b, mergeX: Float, mergeY: Float): LightView? {
        // Only existing fields are overwritten, so the id and idPath set at creation stay
        // unchanged.
        return childViewData.lightViewRef?.get()?.apply {
            this.width = childLayout.d()
            this.height = childLayout.e()
            // The same offset rule as creation applies, so a refreshed child lands where a new one
            // would.
            this.startX = childLayout.b() + mergeX
            this.startY = childLayout.c() + mergeY
            if (Log.isLog()) {
                Log.d(TAG, "getChild() called width = [${this.width}] height = [${this.height}] startX = [${this.startX}] startY = [${this.startY}]")
            }
        }
    }
}
