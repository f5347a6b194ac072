/*
 * Mutable grid container settings, defaulting to one vertical column with zero line spacing and
 * zero edge insets.
 */
package com.youku.gaiax.module.render.config

import com.youku.gaiax.module.data.style.Direction
import com.youku.gaiax.module.data.style.Padding

class GridConfig {
    var direction: Direction = Direction.VERTICAL
    var lineSpacing: Int = 0
    var column: Int = 1
    var edgeInsets: Padding<Int, Int, Int, Int> = Padding(0, 0, 0, 0)

    val isVertical: Boolean
        get() = direction is Direction.VERTICAL
}
