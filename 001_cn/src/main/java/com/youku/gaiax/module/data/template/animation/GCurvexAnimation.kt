/*
 * Fades a view's alpha from a start value to an end value given in template data, after a delay
 * and over a duration. create builds the animation from a JSON object that has a "keyPaths" entry,
 * turning delay seconds into milliseconds and wrapping duration and keyPaths as expressions.
 * doAnimation resolves those expressions against the raw data, then starts the fade on the UI
 * thread. The isAnimating flag on the view data is set at start and cleared on end or cancel, so
 * calls made while a fade runs are skipped. The context's animation delegate is told when the fade
 * starts and finishes.
 */
package com.youku.gaiax.module.data.template.animation

import android.animation.Animator
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.GContext
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.module.data.template.GExpression
import com.youku.gaiax.module.layout.GViewData
import com.youku.gaiax.module.utils.getStringExt

@Deprecated("")
class GCurvexAnimation : BaseAnimator() {

    /**
     * Resolved into durationData on each doAnimation call; a result that is not a Long gives 0.
     */
    var duration: GExpression? = null
    /**
     * Milliseconds, set by create.
     */
    var delay: Long = 0

    var keyPaths: GExpression? = null
    /**
     * Cached by doAnimation before the UI post, so the fade uses values resolved from the latest
     * rawJson.
     */
    var keyPathsData: JSONObject? = null
    var durationData: Long = 0L

    override fun doAnimation(
        context: GContext, child: GViewData, rawJson: JSON
    ) {
        keyPathsData = keyPaths?.desireData(rawJson) as? JSONObject
        durationData = duration?.desireData(rawJson) as? Long ?: 0L

        // Resolving runs before this check, so the cached values update even when the call is
        // skipped.
        if (child.isAnimating) return
        context.withUi {
            // The view reference may be cleared by the time the UI block runs.
            if (child.viewRef?.get() != null) {
                startCurvexAnimation(child, context, rawJson)
            }

        }
    }

    private fun startCurvexAnimation(
        vData: GViewData,
        context: GContext,
        rawJson: JSON
    ) {
        try {
            val view: View? = vData.viewRef?.get()
            val id = vData.detailData?.layer?.id
            // A layer id is needed for the delegate callbacks. Invisible views are not animated,
            // and isAnimating stays false for them.
            if (id != null && view != null) {
                if (view.visibility == View.VISIBLE) {
                    vData.isAnimating = true
                    val animator = view.animate()
                        .setInterpolator(ProviderCore.getInstance().features?.getPropertyAnimationInterpolator(
                            GPropAnimatorSet.GPropInterpolator.STANDARD))

                    keyPathsData?.let {
                        // Only the opacity key path is handled; any other key does nothing.
                        if (it.containsKey("opacity")) {//只设置透明度
                            val opacityList = it.getJSONArray("opacity")

                            // The array holds [from, to]; for example, [0, 1] fades the view in.
                            val from = opacityList.getFloatValue(0)
                            val to = opacityList.getFloatValue(1)

                            // The listener and alpha target are set only when this delayed
                            // runnable runs. ViewPropertyAnimator starts by itself once a property
                            // is set, so this delay holds back the start.
                            view.postDelayed({
                                animator.setListener(object : DefaultAnimatorListener() {
                                    override fun onAnimationStart(animation: Animator) {
                                        context.animationDelegate?.onAnimationStart(
                                            id,
                                            view,
                                            desireData ?: JSONObject()
                                        )
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        vData.isAnimating = false
                                        // The view is set to the end alpha, so an interrupted run
                                        // still ends at the target.
                                        view.alpha = to
                                        context.animationDelegate?.onAnimationFinish(
                                            id,
                                            view,
                                            desireData ?: JSONObject()
                                        )
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        vData.isAnimating = false
                                        view.alpha = to
                                        context.animationDelegate?.onAnimationFinish(
                                            id,
                                            view,
                                            desireData ?: JSONObject()
                                        )
                                    }
                                })

                                // The view jumps to the start alpha before animating toward `to`.
                                view.alpha = from
                                val animator = animator.alpha(to)
                                animator.duration = durationData
                            }, delay)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors such as a missing opacity entry are printed and not rethrown.
            e.printStackTrace()
        }
    }

    companion object {
        const val KEY_KEY_PATH = "keyPaths"

        fun create(data: JSONObject): GCurvexAnimation? {

            // Returns null when there is no keyPaths entry.
            if (data.containsKey(KEY_KEY_PATH)) {
                val animator = GCurvexAnimation()
                // Seconds become milliseconds, so 0.5 gives 500; a missing delay gives 0.
                animator.delay = (data.getFloatValue("delay") * 1000).toLong()
                animator.duration = GExpression.create(data.getStringExt("duration"))
                val keyPaths = data.getJSONObject(KEY_KEY_PATH)
                animator.keyPaths = GExpression.create(keyPaths)
                return animator
            }

            return null
        }
    }

}
