/*
 * Builds a new tree of lightweight views from computed layout results, making one group as the
 * root and one light view per child. It records each created node in its view data through a soft
 * reference. That reference is what LightViewTreeMergeRefresh later reads to update positions
 * without creating anything. Children get the merge offsets added to their layout coordinates, and
 * they are attached only when the parent is a group.
 */
package com.youku.gaiax.module.loader.function.merge

import app.visly.stretch.b

import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.loader.function.VisualTreeMerge
import com.youku.gaiax.module.render.factory.LightViewFactory
import com.youku.gaiax.module.render.light.view.LightView
import com.youku.gaiax.module.render.light.view.LightViewGroup

import java.lang.ref.SoftReference

internal class LightViewTreeMergeCreator(context: GContext, rootViewData: GViewData) : VisualTreeMerge<LightView>(context, rootViewData) {

    companion object {
        private const val TAG = "[GaiaX][LightMerge]"
    }

    /**
     * The root is always a group so that getChild can attach children to it, and its position
     * takes no merge offset.
     */
    override fun getRoot(context: GContext, viewData: GViewData, layout: b): LightView {
        val view = LightViewGroup().apply {
            this.id = layout.g()
            this.idPath = layout.h()
            this.width = layout.d()
            this.height = layout.e()
            this.startX = layout.b()
            this.startY = layout.c()
        }
        // Storing the soft reference lets later refresh passes find this view again, though the
        // view can be collected once nothing else holds it.
        viewData.lightViewRef = SoftReference(view)
        return view
    }

    override fun getChild(context: GContext, childType: String, viewClass: String?, parentMergeView: LightView, childViewData: GViewData, childLayout: b, mergeX: Float, mergeY: Float): LightView? {
        // If the factory returns null or something that is not a LightView, the safe cast yields
        // null and the chain stops, so nothing is attached or recorded.
        return LightViewFactory.createView<LightView>(context.context, childType, viewClass).let {
            it as? LightView
        }?.apply {
            this.id = childLayout.g()
            this.idPath = childLayout.h()
            this.width = childLayout.d()
            this.height = childLayout.e()
            // Merge offsets shift the child into the parent's space; for example, a layout x of 10
            // with mergeX 20 gives startX 30.
            this.startX = childLayout.b() + mergeX
            this.startY = childLayout.c() + mergeY
        }?.apply {
            // For a non-group parent the child is still returned and recorded, but it is never
            // attached.
            if (parentMergeView is LightViewGroup) {
                parentMergeView.addView(this)
            }
            childViewData.lightViewRef = SoftReference(this)
        }
    }
}
