/*
 * Counts rapid taps across calls in static fields, shared by every caller, and calls the listener
 * once a quick run is long enough.
 */
package cn.ixtanix.commonbusiness.dev;

import android.content.Context;

public class DevModeHelper {

    private static long mTime;
    private static int mClickCounts;


    /**
     * Fires after five quick taps, each within 500 ms of the one before. A slower tap starts the
     * count over.
     */
    public static void openDevMode(Context context, OnDevModeOpenListener l) {
        if (mTime == 0) {
            mTime = System.currentTimeMillis();
            mClickCounts = 0;
        } else {
            // Example: taps at 0, 300, 600, 900 and 1200 ms raise the count to 4 on the fifth tap,
            // which fires; a gap of 500 ms or more resets the count and makes that tap the new
            // start.
            if (System.currentTimeMillis() - mTime < 500) {
                mClickCounts++;
                if (mClickCounts == 1 || mClickCounts == 2) {
                    mTime = System.currentTimeMillis();
                } else if (mClickCounts == 3) {
                    mTime = System.currentTimeMillis();
                } else if (mClickCounts == 4) {
                    // After firing, the count restarts at 0 but mTime keeps this tap, so four more
                    // quick taps fire again.
                    if (l != null) {
                        l.devModeOpen();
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
