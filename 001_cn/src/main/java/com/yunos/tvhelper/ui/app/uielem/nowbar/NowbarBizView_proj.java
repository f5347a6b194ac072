/*
 * A vertical, centred LinearLayout that serves as the projection layer of the expanded nowbar.
 * NowbarExpandView casts it from the first child of its LayerLayout and calls update() when
 * entering PROJ_MODE. update() casts child index 1 to a TextView and sets it to the title of the
 * current DLNA projection request. The layout must therefore put a TextView second, or the cast
 * throws.
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;

public class NowbarBizView_proj extends LinearLayout {

    // ===========================================================
    // Constructors
    // ===========================================================

    public NowbarBizView_proj(Context context) {
        super(context);
        constructor();
    }

    public NowbarBizView_proj(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public NowbarBizView_proj(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    /**
     * Shared by every constructor, so inflated and code-built instances lay out their children the
     * same way.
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
        // The one-shot guard only records that inflation finished; no child lookup happens here
        // because update() fetches child 1 each time.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    void update() {
        ((TextView) getChildAt(1)).setText(DlnaApiProvider.api().proj().req().mTitle);
    }

    /**
     * Log tag derived from this instance through LogEx.
     */
    private String tag() {
        return LogEx.tag(this);
    }

}
