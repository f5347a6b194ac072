/*
 * Flips a framed view between two images in two 500 ms stages, and shakes a view using the
 * shake_edit animation resource. The first stage runs on the container, accelerating. When it
 * ends, a posted task hides the front image, shows the reverse image and starts the second,
 * decelerating stage on the same container. When that stage ends the listener is called, so
 * callers learn the flip is done only after both stages.
 */
package cn.ixtanix.common.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.baseview.RotateAnimation;

public class AnimateUtil {
	public static interface OnAnimateEndListener {
		public void onAnimateEnd();
	}

	public static void animateRotation3D(final FrameLayout mContainer,
			final ImageView front, final ImageView reverse,
			final OnAnimateEndListener listener) {
		// The centre comes from the container's size at call time, so a 300 by 200 container
		// pivots at 150, 100; before layout both sizes are 0 and the pivot is 0, 0.
		final float centerX = (float) mContainer.getWidth() / 2.0f;
		final float centerY = (float) mContainer.getHeight() / 2.0f;
		RotateAnimation rotateAnimation = new RotateAnimation(180, 90,
				centerX, centerY, 310.0f, true);

		rotateAnimation.setDuration(500);
		// Keeping the end transform stops the container snapping back to its start pose between
		// the two stages.
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(new AccelerateInterpolator());
		rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting defers the swap and second stage to the container's message queue
				// instead of running them inside the animation callback.
				mContainer.post(new Runnable() {
					@Override
					public void run() {
						front.setVisibility(View.GONE);
						reverse.setVisibility(View.VISIBLE);
						RotateAnimation rotateAnimation2 = new RotateAnimation(
								90, 0, centerX, centerY, 310.0f, false);
						rotateAnimation2.setDuration(500);
						rotateAnimation2.setFillAfter(true);
						rotateAnimation2.setInterpolator(new DecelerateInterpolator());
						rotateAnimation2.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// A null listener throws NullPointerException here, at the end of
								// the second stage.
								listener.onAnimateEnd();

							}
						});
						mContainer.startAnimation(rotateAnimation2);
					}
				});
			}
		});

		mContainer.startAnimation(rotateAnimation);
	}
	
	public static void animShake(Activity activity,View view){
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.shake_edit);
		view.startAnimation(anim);
	}
}
