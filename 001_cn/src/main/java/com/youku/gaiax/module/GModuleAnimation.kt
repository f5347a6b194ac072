/*
 * Hands layout animation for one view to the animation held in its detail data.
 */
package com.youku.gaiax.module

import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData

object GModuleAnimation {

    private const val TAG = "[GaiaX][Animation]"

    /**
     * Layout 的动画解析
     */
    fun processViewAnimation(context: GContext, child: GViewData, rawJson: JSON) {
        // Nothing runs when detailData or animation is null.
        child.detailData?.animation?.doAnimation(context, child, rawJson)
    }
}
