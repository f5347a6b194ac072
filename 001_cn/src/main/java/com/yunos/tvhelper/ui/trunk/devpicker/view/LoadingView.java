/*
 * An image view that plays a frame animation held in its background and starts or stops it with
 * its visibility. The private start flag makes start and stop act only once per run. When
 * startImmediately is false, becoming visible schedules a start after 1500 ms through a handler,
 * and that delayed message turns on immediate starts for later changes. EnvCheckItemView calls the
 * protected start and stop methods directly.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import cn.ixtanix.R;

public class LoadingView extends AppCompatImageView {

    private static final int MSG_ANIM = 10010;
    private AnimationDrawable frameAnim;
    /**
     * Shared drawable used as the background when one is set; otherwise the loading_anim resource
     * is loaded.
     */
    private static Drawable sLoadingAnimation;

    public String TAG = "Loading";

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field initializers run before this line, so startImmediately is already true and an
        // animation start is always posted here.
        if (startImmediately) {
            startAnimation();
        }
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean start = false;

    boolean startImmediately = true;

    /**
     * Sets a background lazily only when none exists, then caches it if it is an
     * AnimationDrawable. Any other background yields null, so start does nothing.
     */
    private AnimationDrawable getAnimationDrawable() {
        if (frameAnim == null) {
            if (getBackground() == null) {
                if (sLoadingAnimation == null) {
                    setBackgroundResource(R.drawable.loading_anim);
                } else {
                    setBackground(sLoadingAnimation);
                }
            }

            final Drawable d = getBackground();
            if (d instanceof AnimationDrawable) {
                frameAnim = (AnimationDrawable) d;
            } else
                return null;
        }
        return frameAnim;
    }


    public void startAnimation() {
        // post defers the start to the view's message queue instead of running it on the calling
        // thread.
        post(new Runnable() {

            @Override
            public void run() {
                start();
            }
        });
    }

    protected void start() {
        // Starts only when an animation exists, is not running, and this view has not already
        // started it.
        if (getAnimationDrawable() != null && !getAnimationDrawable().isRunning() && !start) {
            start = true;
            getAnimationDrawable().start();
        }
    }

    protected void stop() {
        if (frameAnim != null) {
            // Stops only a run this view started itself.
            if (frameAnim.isRunning() && start) {
                start = false;
                frameAnim.stop();
            }
        }
    }

    public void stopAnimation() {
        post(new Runnable() {

            @Override
            public void run() {
                stop();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed start so that it cannot fire after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both GONE and INVISIBLE stop the animation, so hiding the view always ends a run this
        // view started.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stop();
        } else {
            if (startImmediately) {
                start();
            } else {
                handler.sendEmptyMessageDelayed(MSG_ANIM, 1500);
            }
        }
    }

    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ANIM:
                    // After the first delayed start, later visibility changes start the animation
                    // at once. Returning false leaves the message unconsumed.
                    startImmediately = true;
                    start();
                    break;

                default:
                    break;
            }
            return false;
        }
    });
}
