/*
 * A centered vertical popup frame with three stacked children, where the middle child gets a
 * height cap so the popup fits on screen. The children are captured once after inflation. Each
 * measure pass sizes the top and bottom children, subtracts them from the usable screen height,
 * and passes the remainder to the middle AtmostLayout before the normal LinearLayout measure runs.
 * The view must be inflated from XML with an Activity context.
 */
package com.yunos.tvhelper.ui.bridge.projpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogHelper;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.yunos.tvhelper.ui.app.view.AtmostLayout;

public class ProjPickerPopupContainer extends LinearLayout {

    private boolean mOnFinishInflateCalled;
    private View mTopContainer;
    private AtmostLayout mMidContainer;
    private View mBtmContainer;

    private String tag() {
        return LogHelper.tagOf(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onFinishInflate can run more than once, and the flag keeps the first capture. The child
        // order is fixed: index 1 must be an AtmostLayout or the cast fails, and onMeasure reads
        // all three fields.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            mTopContainer = getChildAt(0);
            mMidContainer = (AtmostLayout) getChildAt(1);
            mBtmContainer = getChildAt(2);
        }
    }

    private Point mScreenSizePt = new Point();
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the top and bottom children
        // report their natural heights, which the cap below subtracts.
        mTopContainer.measure(widthMeasureSpec, 0);
        mBtmContainer.measure(widthMeasureSpec, 0);
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(mScreenSizePt);

        int screenHeight;
        boolean isPortrait = mScreenSizePt.x < mScreenSizePt.y;
        if (isPortrait) { // in portrait, leave out the status bar and three quarters of the screen width
            int restHeight = mScreenSizePt.y - ViewUtil.getStatusBarHeight();
            int adjustedRestWidth = mScreenSizePt.x * 3 / 4;
            // For a 1080x1920 portrait screen with a 60 px status bar: 1920 - 60 = 1860, minus
            // 1080 * 3 / 4 = 810, gives 1050.
            screenHeight = restHeight - adjustedRestWidth;
        } else {
            screenHeight = mScreenSizePt.y;
        }

        // Continuing the example, a 100 px top and a 150 px bottom leave 1050 - 100 - 150 = 800 px
        // for the middle.
        int atMostHeight = screenHeight - mTopContainer.getMeasuredHeight() - mBtmContainer.getMeasuredHeight();
        mMidContainer.setAtmostHeight(atMostHeight);

        // This runs last so the middle child's measure sees the cap just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void constructor() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.proj_popup_bg);
    }

    public ProjPickerPopupContainer(Context context) {
        super(context);
        constructor();
    }

    public ProjPickerPopupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public ProjPickerPopupContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor();
    }

}
