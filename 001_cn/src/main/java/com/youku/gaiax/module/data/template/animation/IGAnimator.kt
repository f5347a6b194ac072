/*
 * Entry point for template animations; the default doAnimation does nothing.
 */
package com.youku.gaiax.module.data.template.animation

import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData

interface IGAnimator {
    fun doAnimation(context: GContext, child: GViewData, rawJson: JSON) {
    }
}
