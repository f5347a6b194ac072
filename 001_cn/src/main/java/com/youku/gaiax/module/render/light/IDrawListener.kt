/*
 * Declares two callbacks that each receive a canvas, one before drawing and one after.
 */
package com.youku.gaiax.module.render.light

import android.graphics.Canvas

interface IDrawListener {

    fun onDrawBefore(canvas: Canvas)

    fun onDrawAfter(canvas: Canvas)

}
