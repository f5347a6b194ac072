package cn.ixtanix.commonbusiness.tab;

import android.view.View;

/**
 * Slides the bottom tab bar out of sight (hide) and back (show), as the home list scrolls.
 */
public class BottomBarAnimator {
    private static final long DURATION = 200;

    private final View mBar;
    private boolean mHidden;

    public BottomBarAnimator(View bar) {
        mBar = bar;
    }

    public void show() {
        if (mHidden) {
            mHidden = false;
            mBar.animate().translationY(0).setDuration(DURATION).start();
        }
    }

    public void hide() {
        if (!mHidden) {
            mHidden = true;
            mBar.animate().translationY(mBar.getHeight()).setDuration(DURATION).start();
        }
    }
}
