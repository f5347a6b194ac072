package cn.ixtanix.uikit.irecycler.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Supplies the animators to run on one view.
 */
public interface BaseAnimation {
    /**
     * Returns the animators that animate the View.
     *
     * @param view The View about to be animated.
     * @return An array of Animator.
     */
    Animator[] getAnimators(View view);

}
