/* Stand-in for the GaiaX render core's style shapes (com.youku.gaiax.module.data.style): four
 * sides (left, top, right, bottom), a direction, and four corner radii. */
package com.youku.gaiax.module.data.style

import com.youku.gaiax.module.data.value.SizeValue

class Padding<A, B, C, D>(val left: A, val top: B, val right: C, val bottom: D)

/** value is the LinearLayout / RecyclerView orientation. */
sealed class Direction(val value: Int) {
    object VERTICAL : Direction(android.widget.LinearLayout.VERTICAL)
    object HORIZONTAL : Direction(android.widget.LinearLayout.HORIZONTAL)
}

class BorderRadius(var topLeft: SizeValue, var topRight: SizeValue, var bottomLeft: SizeValue, var bottomRight: SizeValue)
