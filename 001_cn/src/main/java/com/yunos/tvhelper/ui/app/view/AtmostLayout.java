/*
 * A FrameLayout that can cap its own measured width and height. When a positive cap is set for an
 * axis, the parent's measure spec for that axis is replaced by an AT_MOST spec of the cap before
 * FrameLayout measures; otherwise the parent's spec passes through unchanged.
 */
package com.yunos.tvhelper.ui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtils;

public class AtmostLayout extends FrameLayout {

    private String tag() {
        return LogUtils.getTag(this);
    }

    private boolean mOnFinishInflateCalled;

    public AtmostLayout(Context context) {
        super(context);
        constructor();
    }

    public AtmostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public AtmostLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    /**
     * Caps are in pixels, and zero means no cap. The setters never store zero or a negative value,
     * so once a cap is set it can only be changed to another positive value.
     */
    private int mAtmostWidth;
    private int mAtmostHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with mAtmostWidth 300, a parent spec of EXACTLY 500 becomes AT_MOST 300, so the
        // layout measures at most 300 wide and the parent's limit on that axis is not used.
        super.onMeasure(
                mAtmostWidth > 0 ? MeasureSpec.makeMeasureSpec(mAtmostWidth, MeasureSpec.AT_MOST) : widthMeasureSpec,
                mAtmostHeight > 0 ? MeasureSpec.makeMeasureSpec(mAtmostHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setmAtmostWidth(int atmostWidth) {
        // An unchanged value is skipped so that no extra layout pass is requested.
        if ((atmostWidth > 0) && (mAtmostWidth != atmostWidth)) {
            mAtmostWidth = atmostWidth;
            requestLayout();
        }
    }

    public void setAtmostHeight(int atmostHeight) {
        if ((atmostHeight > 0) && (mAtmostHeight != atmostHeight)) {
            mAtmostHeight = atmostHeight;
            requestLayout();
        }
    }
}
