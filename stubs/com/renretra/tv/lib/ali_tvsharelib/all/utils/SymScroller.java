package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Stand-in for the TV share library's two-way scroller (ali_tvsharelib), which is not here: a value
 * from 0 to 1 that moves forward to 1 or back to 0 over the duration, read once a frame. It stays
 * running for the frame on which it reaches its end.
 */
public class SymScroller {
    private final int mDuration;
    private float mValue;
    private float mStartValue;
    private boolean mForward;
    private boolean mSmooth;
    private long mStartTime;
    private Interpolator mInterpolator;
    private boolean mRunning;
    private boolean mFinished = true;

    public SymScroller(int duration, boolean positive) {
        mDuration = duration;
        mForward = positive;
        mValue = positive ? 1 : 0;
    }

    public void start(boolean forward, boolean smooth, Interpolator interpolator) {
        mForward = forward;
        mSmooth = smooth;
        mInterpolator = interpolator;
        mStartValue = mValue;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mRunning = true;
        mFinished = false;
    }

    public void stop() {
        mRunning = false;
        mFinished = true;
    }

    public void computeScroll() {
        if (!mRunning) {
            return;
        }
        if (mFinished) {
            mRunning = false;
            return;
        }
        float fraction = mSmooth && mDuration > 0
                ? Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - mStartTime) / (float) mDuration) : 1f;
        float target = mForward ? 1 : 0;
        mValue = mStartValue + (target - mStartValue) * (mInterpolator != null ? mInterpolator.getInterpolation(fraction) : fraction);
        if (fraction >= 1f) {
            mValue = target;
            mFinished = true;
        }
    }

    public void computeScrollOffset() { computeScroll(); }

    public boolean isRunning() { return mRunning; }

    public boolean isActive() { return mRunning; }

    public boolean isFinished() { return mFinished; }

    public boolean isForward() { return mForward; }

    public float getPercent() { return mValue; }

    public float getProgress() { return mValue; }
}
