/*
 * A page indicator for a ViewPager: it lays out one "off" dot per page in a container and slides a
 * single "on" dot across them as the pager scrolls. The constructor reads a style attribute to
 * choose the two drawables and the gap between dots. onFinishInflate inflates the inner layout
 * that holds the container and the on dot. setViewPager then binds the pager, builds the dots at
 * once, and keeps them in step through an adapter observer and a page-change listener. onLayout
 * re-places the on dot whenever the layout changes, and clearViewPagerIf removes both hooks so
 * that a new pager can be bound.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class DotsIndicatorView extends FrameLayout {

    private boolean mOnFinishInflateCalled;

    /**
     * Number of off dots to build; pages map onto dots by position modulo this value, so a pager
     * with more pages than dots wraps around.
     */
    private int mDotsCnt;
    private ViewPager mViewPager;
    private ViewGroup mOffContainer;
    private ImageView mDotOn;
    private Drawable mOnDrawable;
    private Drawable mOffDrawable;
    private int mDotGap;

    /**
     * Rebuilds the off dots whenever the adapter reports a change. It uses the stored dot count,
     * not the adapter's new count.
     */
    private DataSetObserver mAdapterObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            refreshDots();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshDots();
        }

        private void refreshDots() {
            // Clears the old dots first so that repeated notifications do not stack duplicate
            // dots.
            mOffContainer.removeAllViews();

            for (int idx = 0; idx < mDotsCnt; ++idx) {
                // inflate with a root attaches the new item to the container and returns the
                // container, so the new dot is fetched by index on the next line.
                inflate(getContext(), R.layout.dot_off_item, mOffContainer);

                ImageView dot = (ImageView) mOffContainer.getChildAt(idx);
                dot.setImageDrawable(mOffDrawable);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) dot.getLayoutParams();
                // Only dots after the first get the gap as a left margin, so n dots need n-1 gaps.
                if (0 != idx) {
                    lp.leftMargin = mDotGap;
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: position 5 with 3 dots gives index 2.
            int index = position % mDotsCnt;

            // Skips the update when the dots for this index do not exist yet, for example before
            // refreshDots has run.
            if (index >= mOffContainer.getChildCount()) {
                return;
            }

            View dotOff = mOffContainer.getChildAt(index);
            // Moves the on dot from the current dot's left edge toward the next one by one dot
            // width plus the gap, scaled by the scroll fraction. Example: left 40, width 10, gap
            // 6, offset 0.5 gives x = 40 + 0.5 * 16 = 48.
            mDotOn.setX(dotOff.getLeft() + positionOffset * (dotOff.getWidth() + mDotGap));
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps the on dot to the selected dot by reusing the scroll math with an offset of
            // zero.
            onPageScrolled(position % mDotsCnt, 0, 0);
        }
    };

    private String tag() {
        return LogEx.tag(this);
    }

    public DotsIndicatorView(Context context) {
        super(context);
        constructor(null);
    }

    public DotsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public DotsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(attrs);
    }

    /**
     * When there are no attributes, as with the code-only constructor, both drawables stay null
     * and the gap stays 0.
     */
    private void constructor(AttributeSet attrs) {
        do {
            if (null == attrs) {
                break;
            }

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DotsIndicator);

            int indicatorStyle = a.getInt(R.styleable.DotsIndicator_dotsIndicatorStyle, 0);
            // Styles 0 and 1 load the same dark drawables. Style 2 uses the banner drawables. All
            // three styles use the same gap dimension.
            if (0 == indicatorStyle) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_off);
                mDotGap = getResources()
                        .getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else if (1 == indicatorStyle) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_off);
                mDotGap = getResources()
                        .getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else if (2 == indicatorStyle) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_banner_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_banner_off);
                mDotGap = getResources()
                        .getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else {
                // Any other style value fails the AssertEx.logic check and leaves the defaults
                // unchanged.
                AssertEx.logic(false);
            }

            a.recycle();
        } while (false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Guards against inflating the inner layout a second time if this callback runs again.
        if (mOnFinishInflateCalled)
            return;
        mOnFinishInflateCalled = true;

        inflate(getContext(), R.layout.dots_indicator_view, this);

        mOffContainer = (ViewGroup) findViewById(R.id.dot_off_container);
        mDotOn = (ImageView) findViewById(R.id.dot_on);
        mDotOn.setImageDrawable(mOnDrawable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dot left edges are only valid after layout, so the on dot is re-placed when the bounds
        // change.
        if (changed && null != mViewPager) {
            mPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Uses the adapter's page count as the dot count, so the pager must already have an
        // adapter.
        setViewPager(viewPager, viewPager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager viewPager, int dotCnt) {
        AssertEx.logic(null != viewPager);
        AssertEx.logic(dotCnt > 0);
        // Only one pager can be bound at a time; clearViewPagerIf must run before binding another
        // one.
        AssertEx.logic("duplicated called", null == mViewPager);

        mViewPager = viewPager;
        mDotsCnt = dotCnt;

        AssertEx.logic("have no adapter", null != mViewPager.getAdapter());
        mViewPager.getAdapter().registerDataSetObserver(mAdapterObserver);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Builds the initial dots right away instead of waiting for the first adapter change.
        mAdapterObserver.onChanged();
    }

    public void clearViewPagerIf() {
        if (mViewPager == null) {
            return;
        }

        // Resets the dot count to 0, and each hook is detached from the pager that is still stored
        // before that field is cleared.
        mDotsCnt = 0;
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.getAdapter().unregisterDataSetObserver(mAdapterObserver);
        mViewPager = null;
    }
}
