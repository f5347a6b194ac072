package cn.ixtanix.setting.helper;

import android.content.Context;

/**
 * Opens the developer mode after five quick taps, each within 500 ms of the previous one.
 */
public class DevModeHelper {
    private static int mClickCounts;
    private static long mTime;

    /**
     * Call once per tap. The counter and timestamp are static, so all callers share one sequence.
     * A slow tap resets the sequence and counts as a new first tap.
     */
    public static void openDevMode(Context context, OnDevModeOpenListener listener) {
        if (mTime == 0) {
            mTime = System.currentTimeMillis();
            mClickCounts = 0;
        } else {
            if (System.currentTimeMillis() - mTime < 500) {
                mClickCounts++;
                // Each counted tap restarts the timer, so every tap is timed from the
                // previous tap.
                if (mClickCounts == 1 || mClickCounts == 2) {
                    mTime = System.currentTimeMillis();
                } else if (mClickCounts == 3) {
                    mTime = System.currentTimeMillis();
                } else if (mClickCounts == 4) {
                    // Fires on the fifth tap, then restarts counting.
                    if (listener != null) {
                        listener.devModeOpen();
                    }
                    mTime = System.currentTimeMillis();
                    mClickCounts = 0;
                }
            } else {
                mTime = System.currentTimeMillis();
                mClickCounts = 0;
            }
        }
    }

    public interface OnDevModeOpenListener {
        void devModeOpen();
    }
}
