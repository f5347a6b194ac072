/*
 * A vertical, centred LinearLayout that serves as the new-device layer of the expanded nowbar.
 * NowbarExpandView casts it from the second child of its LayerLayout and calls update() when
 * switching to NEW_DEV_MODE. update() is empty, so this layer shows only what was inflated into
 * it.
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class NowbarBizView_newDev extends LinearLayout {

    // ===========================================================
    // Constructors
    // ===========================================================

    public NowbarBizView_newDev(Context context) {
        super(context);
        constructor();
    }

    public NowbarBizView_newDev(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public NowbarBizView_newDev(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    /**
     * All three constructors end here, so a view built from XML and one built in code get the same
     * vertical orientation and centred gravity.
     */
    private void constructor() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    private boolean mOnFinishInflateCalled;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The flag keeps any one-time setup to the first onFinishInflate call; here it guards no
        // further work.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    void update() {

    }

    /**
     * Log tag derived from this instance through LogEx.
     */
    private String tag() {
        return LogEx.tag(this);
    }

}
