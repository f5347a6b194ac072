/*
 * Hint dialog body with only a title, which is looked up by id once inflation finishes, so
 * setTitle works only after inflation. Measuring matches AppDlgView: in landscape the width is
 * forced to exactly the display's height, and otherwise the parent's spec passes through
 * unchanged.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class YKHintAppDlgView extends LinearLayout {
    /**
     * Reused by onMeasure to receive the display size without allocating.
     */
    private Point mScreenSizePt = new Point();
    private TextView mTitleView;
    private boolean mOnFinishInflateCalled;

    public YKHintAppDlgView(Context context) {
        super(context);
        this.constructor();
    }

    public YKHintAppDlgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public YKHintAppDlgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The guard makes the title lookup run once even if onFinishInflate is called again.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            mTitleView = (TextView) this.findViewById(R.id.dlg_title);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // in landscape, the dialog width is fixed to the screen height
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getSize(mScreenSizePt);
            // For example, a 2340x1080 landscape display gives an exact width of 1080 px. The
            // view's context must be an Activity, or the cast throws ClassCastException.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mScreenSizePt.y, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public YKHintAppDlgView setTitle(String title) {
        // mTitleView stays null until inflation finishes, so calling this earlier throws
        // NullPointerException.
        mTitleView.setText(title);
        return this;
    }

    public YKHintAppDlgView setTitle(int resId) {
        // Resolves the string resource through the view's context, then delegates to the String
        // overload.
        return this.setTitle(this.getContext().getString(resId));
    }
}
