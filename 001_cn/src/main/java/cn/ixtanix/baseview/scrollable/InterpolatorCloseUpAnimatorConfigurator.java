/*
 * Configures close-up animators by setting on each one the single interpolator given at
 * construction, so every animator configured shares that same instance.
 */
package cn.ixtanix.baseview.scrollable;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

public class InterpolatorCloseUpAnimatorConfigurator implements CloseUpAnimatorConfigurator {

    private final Interpolator mInterpolator;

    public InterpolatorCloseUpAnimatorConfigurator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public void configure(ObjectAnimator closeUpAnimator) {
        closeUpAnimator.setInterpolator(mInterpolator);
    }
}
