/*
 * Contract for an element drawn onto a canvas that tests and handles clicks and long clicks at a
 * point and can be released.
 */
package com.youku.gaiax.module.render.light

import android.graphics.Canvas
import android.support.annotation.Keep

@Keep
interface ILightView {

    fun draw(canvas: Canvas)

    fun hitClick(dX: Float, dY: Float): Boolean

    fun onClick(dX: Float, dY: Float): Boolean

    fun hitLongClick(dX: Float, dY: Float): Boolean

    fun onLongClick(dX: Float, dY: Float): Boolean

    fun release()
}
