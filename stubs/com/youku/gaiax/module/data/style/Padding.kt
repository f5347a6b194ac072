/* Stand-in for the GaiaX render core's style shapes (com.youku.gaiax.module.data.style): four
 * sides (start, end, top, bottom), a direction, and four corner radii. */
package com.youku.gaiax.module.data.style

import com.youku.gaiax.module.data.value.SizeValue

class Padding<A, B, C, D>(private val start: A, private val end: B, private val top: C, private val bottom: D) {
    fun a(): A = start
    fun b(): B = end
    fun c(): C = top
    fun d(): D = bottom
}

sealed class Direction {
    object VERTICAL : Direction()
    object HORIZONTAL : Direction()
}

class BorderRadius(val topLeft: SizeValue, val topRight: SizeValue, val bottomLeft: SizeValue, val bottomRight: SizeValue)
