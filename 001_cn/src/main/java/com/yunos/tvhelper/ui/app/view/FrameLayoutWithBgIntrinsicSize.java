/*
 * A FrameLayout that treats a layout width or height of 0 as the background drawable's intrinsic
 * size. During measure, each axis declared as 0 is rewritten in the layout params and measured
 * EXACTLY at that size, while any other axis keeps the parent's spec.
 */
package com.yunos.tvhelper.ui.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtils;

public class FrameLayoutWithBgIntrinsicSize extends FrameLayout {

    private String tag() {
        return LogUtils.getTag(this);
    }

    private boolean mOnFinishInflateCalled;

    public FrameLayoutWithBgIntrinsicSize(Context context) {
        super(context);
        constructor();
    }

    public FrameLayoutWithBgIntrinsicSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public FrameLayoutWithBgIntrinsicSize(Context context, AttributeSet attrs, int defStyle) {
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();

        if (lp != null) {
            // The intrinsic size is written back into the layout params, so this substitution only
            // happens while the value is still 0; later passes see the stored size. Example: a
            // 0-width layout with a 240-pixel-wide background gets lp.width 240 and an EXACTLY 240
            // width spec.
            if (lp.width == 0) {
                lp.width = getBackground().getIntrinsicWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }

            if (lp.height == 0) {
                lp.height = getBackground().getIntrinsicHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
