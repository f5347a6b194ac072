/* Stand-in for the GaiaX render core's shadow frame (com.youku.gaiax.module.render.view.
 * boxshadow.GBoxShadowLayout): a frame that draws a shadow behind a view; here the shadow's
 * offset and blur give the view an elevation and the radius its outline. */
package com.youku.gaiax.module.render.view.boxshadow

import android.content.Context
import android.widget.FrameLayout

open class GBoxShadowLayout(context: Context) : FrameLayout(context) {
    private var blur = 0f
    private var yOffset = 0f

    fun setShadowXOffset(value: Float) {}
    fun setShadowYOffset(value: Float) {
        yOffset = value
        elevation = maxOf(blur, yOffset)
    }
    fun setShadowColor(value: Int) {}
    fun setShadowBlur(value: Float) {
        blur = value
        elevation = maxOf(blur, yOffset)
    }
    fun setShadowSpread(value: Float) {}
    fun setBoxRadius(value: Float) {
        com.youku.gaiax.module.render.view.setBorderRadius(this, value)
    }
}
