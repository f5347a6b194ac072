package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view animations of the seat page.
 */
public class AnimatorHelper {
    private static final long DURATION = 300;

    /**
     * Animates the view's size from w x h to endW x endH; the listener hears the animation.
     */
    public static void scale(final View view, int w, int endW, int h, int endH, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        final int fromW = w, toW = endW, fromH = h, toH = endH;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.width = (int) (fromW + (toW - fromW) * f);
                    params.height = (int) (fromH + (toH - fromH) * f);
                    view.setLayoutParams(params);
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
