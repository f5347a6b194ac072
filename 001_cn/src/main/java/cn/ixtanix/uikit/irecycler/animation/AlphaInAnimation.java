package cn.ixtanix.uikit.irecycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A row fades in from transparent.
 */
public class AlphaInAnimation implements BaseAnimation {
    private static final long DURATION = 300L;
    private static final float DEFAULT_ALPHA_FROM = 0f;

    private final float mFrom;

    public AlphaInAnimation() {
        this(DEFAULT_ALPHA_FROM);
    }

    public AlphaInAnimation(float from) {
        mFrom = from;
    }

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f);
        animator.setDuration(DURATION);
        return new Animator[]{animator};
    }
}
