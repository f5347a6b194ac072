/* Stand-ins for the GaiaX render core's animation base (com.youku.gaiax.module.data.template.
 * animation): an animator with the data it hands the host, the property interpolators, and an
 * animator listener that does nothing unless overridden. */
package com.youku.gaiax.module.data.template.animation

import android.animation.Animator
import com.alibaba.fastjson.JSONObject

abstract class BaseAnimator : IGAnimator {
    var desireData: JSONObject? = null
}

class GPropAnimatorSet {
    enum class GPropInterpolator { STANDARD }
}

open class DefaultAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
