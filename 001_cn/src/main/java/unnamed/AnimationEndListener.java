package unnamed;

import android.view.animation.Animation;

import cn.ixtanix.util.imgdeal.ImageDownLoaderAsync;

/**
 * Clears the fade-in from the task's image view when it ends.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    private final ImageDownLoaderAsync task;

    public AnimationEndListener(ImageDownLoaderAsync task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ImageDownLoaderAsync.getImageView(task).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
