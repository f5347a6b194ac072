/*
 * Shared definitions for the nowbar views: the display modes, the contract for per-mode animation
 * helpers that NowbarExpandView starts and stops, and one linear interpolator that both views pass
 * to their SymScroller.
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

class NowbarDef {

    // ===========================================================
    // Definition
    // ===========================================================

    enum NowbarMode {
        /**
         * NONE means the bar is hidden. NowbarView fades out and NowbarExpandView collapses.
         */
        NONE,
        PROJ_MODE,
        NEW_DEV_MODE,
    }

    /**
     * onStart receives the expand view that owns the helper. NowbarExpandView calls onStop on both
     * helpers before starting either one.
     */
    interface INowbarModeAnimHelper {

        void onStart(NowbarExpandView view);

        void onStop();

    }

    // ===========================================================
    // Members
    // ===========================================================

    static final Interpolator linearInterpolator = new LinearInterpolator();

}
