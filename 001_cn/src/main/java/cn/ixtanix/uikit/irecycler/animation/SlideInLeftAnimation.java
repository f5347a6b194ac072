package cn.ixtanix.uikit.irecycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A row slides in from the left edge of the list.
 */
public class SlideInLeftAnimation implements BaseAnimation {
    private static final long DURATION = 300L;

    @Override
    public Animator[] getAnimators(View view) {
        float from = -view.getRootView().getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, 0f);
        animator.setDuration(DURATION);
        return new Animator[]{animator};
    }
}
