/*
 * A horizontal, centred LinearLayout that forms the titlebar body. It forces its height to the
 * value given by setTitlebarHeight, gives its left and right containers equal widths, and draws an
 * optional divider along its bottom edge. TitlebarFragment sets the height and divider in
 * onViewCreated, before the first measure.
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class TitlebarView extends LinearLayout {
    private Rect mRect = new Rect();
    private int mHeight;
    private Drawable mDividerDrawable;
    private ViewGroup mLContainer, mRContainer;

    private String tag() {
        return LogEx.tag(this);
    }

    public TitlebarView(Context context) {
        super(context);
        constructor();
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public TitlebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // A ViewGroup otherwise skips onDraw, and the divider would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated children must include both container ids, because onMeasure uses them
        // unchecked whenever the width is exact.
        mLContainer = (ViewGroup) findViewById(R.id.titlebar_left_container);
        mRContainer = (ViewGroup) findViewById(R.id.titlebar_right_container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AssertEx.check(mHeight > 0);
        int maxW;

        do {
            // Container widths are adjusted only for an exact, positive width. Otherwise the loop
            // breaks out, and the containers keep their current layout widths.
            if (0 >= (maxW = MeasureSpec.getSize(widthMeasureSpec))) {
                break;
            }

            if (MeasureSpec.EXACTLY != MeasureSpec.getMode(widthMeasureSpec)) {
                break;
            }

            // A spec of 0 is UNSPECIFIED, so each container reports the width its content wants.
            mLContainer.measure(0, heightMeasureSpec);
            mRContainer.measure(0, heightMeasureSpec);

            // both side containers get the same width, at most 2/5 of the bar
            int w = Math.max(mLContainer.getMeasuredWidth(), mRContainer.getMeasuredWidth());
            // For maxW 1000, with left at 300 and right at 500, w is 500 and the cap is 400, so
            // both containers get 400.
            int w2 = Math.min(w, (maxW * 2) / 5);
            mLContainer.getLayoutParams().width = w2;
            mRContainer.getLayoutParams().width = w2;
        } while (false);

        // The parent's height spec is ignored, and the bar is always measured exactly mHeight
        // tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != mDividerDrawable) {
            mRect.left = 0;
            // The divider takes its intrinsic height, sits flush with the bottom and spans from x
            // 0 to getRight().
            mRect.top = getHeight() - mDividerDrawable.getIntrinsicHeight();
            mRect.right = getRight();
            mRect.bottom = getHeight();

            mDividerDrawable.setBounds(mRect);
            mDividerDrawable.draw(canvas);
        }
    }

    public void setTitlebarHeight(int height) {
        AssertEx.check(height > 0);
        mHeight = height;
    }

    public void setTitlebarDivider(@Nullable Drawable drawable) {
        // Null removes the divider, and invalidate makes the change show on the next draw.
        mDividerDrawable = drawable;
        this.invalidate();
    }
}
