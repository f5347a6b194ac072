package cn.ixtanix.baseview.scrollable;

import android.animation.ObjectAnimator;

/**
 * Sets up the animator that scrolls a view shut (its interpolator, duration).
 */
public interface CloseUpAnimatorConfigurator {
    void configure(ObjectAnimator closeUpAnimator);
}
