/*
 * Keeps an ordered list of child elements and draws them, in list order, as this element's
 * content. Each child gets an accumulated offset. A child is drawn directly, or inside a saved
 * layer sized to this group's right and bottom edges, and in the second case the canvas is shifted
 * by the group's start. Restoring the canvas pops both the layer and the shift.
 */
package com.youku.gaiax.module.render.light.view

import android.graphics.Canvas
import android.graphics.RectF
import android.support.annotation.Keep

@Keep
open class LightViewGroup : LightView() {

    companion object {
        private const val TAG = "[GaiaX][LVG]"
    }

    private var childLayerBounds = RectF()

    val children = mutableListOf<LightView>()

    var clipChildren: Boolean? = null

    /**
     * Duplicates are found by equals and ignored, so a child is drawn at most once per pass.
     */
    fun addView(childView: LightView) {
        if (!children.contains(childView)) {
            children.add(childView)
        }
    }

    fun removeView(childView: LightView) {
        if (children.contains(childView)) {
            children.remove(childView)
        }
    }

    override fun drawContent(canvas: Canvas) {
        super.drawContent(canvas)

        drawChildren(canvas)
    }

    private fun drawChildren(canvas: Canvas) {
        for (childView in children) {
            // Offsets add up down the tree. Example: parent offsetX 5 and startX 10 give the child
            // offsetX 15.
            childView.offsetX = this.offsetX + this.startX
            childView.offsetY = this.offsetY + this.startY

            val desireWidth = right
            val desireHeight = bottom

            // At the origin no shift is needed, and only children with corners get a layer, so
            // their CLEAR paint erases only that layer.
            if (startX == 0F && startY == 0F) {
                if (childView.isDrawCorner) {
                    saveLayer(canvas, desireWidth, desireHeight)  // 都需要入栈
                    childView.draw(canvas)
                    restoreLayer(canvas)
                } else {
                    childView.draw(canvas)
                }
                continue

            } else {
                // Example: startX 10, startY 20, width 100, height 50 gives a layer from (0,0) to
                // (110,70), in coordinates from before the shift.
                saveLayer(canvas, desireWidth, desireHeight)
            }

            canvas.translate(startX, startY)
            childView.draw(canvas)
            restoreLayer(canvas)
        }
    }

    /**
     * A single restore undoes the matching saveLayer and the translate made after it.
     */
    private fun restoreLayer(canvas: Canvas) {
        canvas.restore()
    }

    private fun saveLayer(canvas: Canvas, desireWidth: Float, desireHeight: Float) {
        childLayerBounds.set(0F, 0F, desireWidth, desireHeight)
        canvas.saveLayer(childLayerBounds, null, Canvas.ALL_SAVE_FLAG)
    }
}
