/*
 * Shows the nowbar's tray icon, drawn centred without scaling. NowbarView calls updateMode on
 * every mode change. It shows the plain TV icon for projection or no mode, and the red-dot variant
 * otherwise.
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class NowbarTrayView extends AppCompatImageView {

    // ===========================================================
    // Constructors
    // ===========================================================

    public NowbarTrayView(Context context) {
        super(context);
        constructor();
    }

    public NowbarTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public NowbarTrayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
        // CENTER draws the icon at its own size in the middle of the view, with no scaling to the
        // bounds.
        setScaleType(ScaleType.CENTER);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    private boolean mOnFinishInflateCalled;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The one-shot guard only records that inflation finished; the icon is set later by
        // updateMode.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    void updateMode(final NowbarDef.NowbarMode emMode) {
        // Only PROJ_MODE and NONE get the plain icon. NEW_DEV_MODE, and a null mode as well, fall
        // into the red-dot branch.
        if (NowbarDef.NowbarMode.PROJ_MODE == emMode || NowbarDef.NowbarMode.NONE == emMode) {
            this.setImageResource(R.mipmap.ic_nowbar_tv);

        } else {
            this.setImageResource(R.mipmap.ic_nowbar_tv_reddot);
        }
    }

    /**
     * Log tag derived from this instance through LogEx.
     */
    private String tag() {
        return LogEx.tag(this);
    }

}
