/*
 * Animators of this kind build a platform Animator for a given target view; doAnimation only
 * forwards to the empty default.
 */
package com.youku.gaiax.module.data.template.animation

import android.animation.Animator
import android.view.View
import com.alibaba.fastjson.JSON
import com.youku.gaiax.GContext
import com.youku.gaiax.module.layout.GViewData

interface IGPropAnimator : IGAnimator {
    override fun doAnimation(context: GContext, child: GViewData, rawJson: JSON) {
        super.doAnimation(context, child, rawJson)
    }

    fun createRawAnimator(targetView: View): Animator
}
