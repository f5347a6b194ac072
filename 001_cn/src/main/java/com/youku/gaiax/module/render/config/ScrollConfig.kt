/*
 * Mutable scroll container settings, vertical by default, with zero spacing and insets and no
 * rasterize rule.
 */
package com.youku.gaiax.module.render.config

import com.youku.gaiax.module.data.style.Direction
import com.youku.gaiax.module.data.style.Padding

class ScrollConfig {
    var direction: Direction = Direction.VERTICAL
    var lineSpacing: Int = 0
    var edgeInsets: Padding<Int, Int, Int, Int> = Padding(0, 0, 0, 0)
    var rasterizeRule: String? = null
}
