/*
 * Draws the expandable part of the nowbar. A background drawable stretches from its intrinsic
 * width to the full view width while a LayerLayout of mode-specific views slides in from the left.
 * One 800 ms SymScroller drives both, advanced in computeScroll and read again in onDraw.
 * updateMode picks the layer for the mode, refreshes it and starts that mode's static animation
 * helper. performAnim expands the bar and schedules a collapse after 5 seconds. Pausing the
 * fragment stops both helpers and cancels the pending collapse.
 */
package com.yunos.tvhelper.ui.app.uielem.nowbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.DisplayUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SymScroller;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.app.view.LayerLayout;

public class NowbarExpandView extends FrameLayout implements UiAppDef.IFragmentEvtListener {

    // ===========================================================
    // Members
    // ===========================================================

    private SymScroller mSymScroller = new SymScroller(800, false);

    /**
     * Loaded from the application context. Its intrinsic width is the collapsed width of the bar,
     * and its intrinsic height fixes the height of the layers.
     */
    private final Drawable mBgDrawable = com.yunos.lego.LegoApp.ctx().getResources().getDrawable(
            R.mipmap.nowbar_expand_bg);
    /**
     * Filled from the background drawable's padding in constructor().
     */
    private Rect mBgPadding = new Rect();

    /**
     * Assigned in onFinishInflate. Child 0 is the projection view and child 1 is the new-device
     * view, matching the indexes passed to showOneLayer.
     */
    private LayerLayout mLayers;
    private NowbarBizView_proj mProjBiz;
    private NowbarBizView_newDev mNewDevBiz;

    /**
     * The helpers are static, so every NowbarExpandView instance drives the same two helper
     * objects.
     */
    private static NowbarDef.INowbarModeAnimHelper mAnimHelper_proj = new NowbarAnimHelper_proj();
    private static NowbarDef.INowbarModeAnimHelper mAnimHelper_newDev = new NowbarAnimHelper_newDev();

    /**
     * Collapses the bar. performAnim posts it on the app handler with a 5000 ms delay, and
     * onFragmentPause removes it.
     */
    private Runnable mAutoHideRunnable = new Runnable() {

        @Override
        public void run() {
            expand(false);
        }

    };

    // ===========================================================
    // Constructors
    // ===========================================================

    public NowbarExpandView(Context context) {
        super(context);
        constructor();
    }

    public NowbarExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor();
    }

    public NowbarExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructor();
    }

    private void constructor() {
        // FrameLayout skips onDraw by default. Clearing the flag lets the stretching background be
        // painted.
        setWillNotDraw(false);
        mBgDrawable.getPadding(mBgPadding);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    private boolean mOnFinishInflateCalled;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            // The layout must contain nowbar_expand_container whose first child is a LayerLayout
            // holding the two biz views in this order, otherwise these casts throw.
            ViewGroup layerContainer = (ViewGroup) this.findViewById(R.id.nowbar_expand_container);
            mLayers = (LayerLayout) layerContainer.getChildAt(0);
            mProjBiz = (NowbarBizView_proj) mLayers.getChildAt(0);
            mNewDevBiz = (NowbarBizView_newDev) mLayers.getChildAt(1);

            ((MarginLayoutParams) layerContainer.getLayoutParams()).leftMargin = mBgDrawable
                    .getIntrinsicWidth();

            // Left padding is 12 dp and right padding is half the background width, so the content
            // ends inside the drawn background.
            mLayers.setPadding(DisplayUtil.dp2px(com.yunos.lego.LegoApp.ctx(), 12.0F), 0, mBgDrawable
                    .getIntrinsicWidth()
                    / 2, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layers may grow up to the max-width dimension plus their own padding, but no wider.
        int layers_wSpec = MeasureSpec.makeMeasureSpec(mLayers.getPaddingLeft()
                + com.yunos.lego.LegoApp.ctx().getResources().getDimensionPixelSize(
                R.dimen.nowbar_biz_max_width)
                + mLayers.getPaddingRight(), MeasureSpec.AT_MOST);
        // The height is exactly the background's intrinsic height, whatever the parent offers.
        int layers_hSpec = MeasureSpec.makeMeasureSpec(
                mBgDrawable.getIntrinsicHeight(), MeasureSpec.EXACTLY);
        mLayers.measure(layers_wSpec, layers_hSpec);

        // A short title can measure narrower than the minimum. In that case the layers are
        // remeasured at exactly the min-width dimension. For example, a 150 px result against a
        // 200 px minimum is redone at exactly 200 px.
        if (mLayers.getMeasuredWidth() < com.yunos.lego.LegoApp.ctx().getResources().getDimensionPixelSize(
                R.dimen.nowbar_biz_min_width)) {
            layers_wSpec = MeasureSpec.makeMeasureSpec(com.yunos.lego.LegoApp.ctx().getResources()
                    .getDimensionPixelSize(R.dimen.nowbar_biz_min_width), MeasureSpec.EXACTLY);
            mLayers.measure(layers_wSpec, layers_hSpec);
        }

        // Pinning the layout params to the measured size makes the FrameLayout pass below give the
        // layers the same size.
        mLayers.getLayoutParams().width = mLayers.getMeasuredWidth();
        mLayers.getLayoutParams().height = mLayers.getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame advances the scroller. While it runs, invalidate asks for another frame, and
        // the layers shift left by (1 - ratio) of their width. For example, with a width of 300
        // and a ratio of 0.25 the shift is -225; at ratio 1 it is 0, fully shown.
        mSymScroller.computeScroll();
        if (mSymScroller.isRunning()) {
            float ratio = mSymScroller.getPercent();
            this.invalidate();

            mLayers.setTranslationX(-Math.round((1 - ratio) * mLayers.getWidth()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background width goes from the intrinsic width at ratio 0 to the full view width at
        // ratio 1. For example, with an intrinsic width of 60, a view width of 360 and a ratio of
        // 0.5, the width is 60 + 300 * 0.5 = 210.
        float ratio = mSymScroller.getPercent();
        mBgDrawable.setBounds(0, 0, Math.round(mBgDrawable.getIntrinsicWidth()
                + (getWidth() - mBgDrawable.getIntrinsicWidth()) * ratio), getHeight());
        mBgDrawable.draw(canvas);
    }

    /**
     * Click handling goes to the layers instead of the whole frame, so only the sliding content
     * area reacts.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        mLayers.setOnClickListener(l);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Mirrors setOnClickListener: NowbarView clears clickability through this after dropping
        // the listener.
        mLayers.setClickable(clickable);
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {
    }

    /**
     * Stopping the helpers and removing the pending collapse keeps anything from running on this
     * view while the fragment is paused.
     */
    @Override
    public void onFragmentPause(BaseFragment fragment) {
        reset();

        com.yunos.lego.LegoApp.handler().removeCallbacks(mAutoHideRunnable);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    void updateMode(final NowbarDef.NowbarMode emMode) {
        // A null mode would match no branch below.
        AssertEx.logic(emMode != null);

        LogEx.i(tag(), "hit, mode: " + emMode);

        // Both helpers are stopped before one is started, so a mode switch never leaves the
        // previous mode's helper running.
        reset();

        if (NowbarDef.NowbarMode.PROJ_MODE == emMode) {
            // Layer index 0 is the projection view, as wired in onFinishInflate.
            mLayers.showOneLayer(0);
            mProjBiz.update();
            mAnimHelper_proj.onStart(this);

        } else if (NowbarDef.NowbarMode.NEW_DEV_MODE == emMode) {
            mLayers.showOneLayer(1);
            mNewDevBiz.update();
            mAnimHelper_newDev.onStart(this);

        } else if (NowbarDef.NowbarMode.NONE == emMode) {
            // NONE only collapses; no layer is switched and no helper is started.
            expand(false);
        }
    }

    /**
     * Removing the callback before posting restarts the 5 second countdown, so repeated calls push
     * the collapse later instead of stacking several collapses.
     */
    void performAnim() {
        expand(true);
        com.yunos.lego.LegoApp.handler().removeCallbacks(mAutoHideRunnable);
        com.yunos.lego.LegoApp.handler().postDelayed(
                mAutoHideRunnable, 5000L);
    }

    private void expand(boolean shouldExpand) {
        LogEx.i(tag(), "hit, expand: " + shouldExpand);

        // The second argument, true, makes the transition animated. NowbarView passes !mIsInlineCb
        // in the same position to choose smooth or immediate.
        mSymScroller.start(shouldExpand, true, NowbarDef.linearInterpolator);
        // Invalidating starts the computeScroll and onDraw cycle that animates the transition.
        this.invalidate();
    }

    private void reset() {
        mAnimHelper_proj.onStop();
        mAnimHelper_newDev.onStop();
    }

    private String tag() {
        // The log tag includes the simple class name of the hosting context.
        return LogEx.tag(this, getContext().getClass().getSimpleName());
    }

}
