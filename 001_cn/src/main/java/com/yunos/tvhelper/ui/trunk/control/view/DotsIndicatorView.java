/*
 * Lays out a row of page dots for a ViewPager, with one "on" dot sliding over a row of "off" dots.
 * The style attribute chooses the drawables and the gap. Inflation builds the off-dot container
 * and the on dot. setViewPager registers an adapter observer and a page listener. The observer
 * rebuilds the off dots, and the listener moves the on dot to the current page's dot.
 * clearViewPagerIf detaches both, and a new pager can be attached after it.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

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

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;

public class DotsIndicatorView extends FrameLayout {
    private String tag() {
        return LogUtil.tag(this);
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
     * Reads dotsIndicatorStyle, which defaults to 0. Styles 0 and 1 load the same dark dot
     * drawables, and style 2 loads the banner ones. Any other value fails the assertion and leaves
     * the drawables null. With no attributes, as when built from code, the drawables stay null and
     * the gap stays 0.
     */
    private void constructor(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DotsIndicator);

            int style = arr.getInt(R.styleable.DotsIndicator_dotsIndicatorStyle, 0);

            if (0 == style) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_off);
                mDotGap = getResources().getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else if (1 == style) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_page_dark_off);
                mDotGap = getResources().getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else if (2 == style) {
                mOnDrawable = getResources().getDrawable(R.mipmap.ic_dot_banner_on);
                mOffDrawable = getResources().getDrawable(R.mipmap.ic_dot_banner_off);
                mDotGap = getResources().getDimensionPixelOffset(R.dimen.dots_indicator_gap_banner);
            } else {
                AssertUtil.check(false);
            }

            // Recycled after the last read, so arr must not be touched past this line.
            arr.recycle();
        }
    }

    private boolean mOnFinishInflateCalled;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Keeps the layout from being inflated a second time if this callback runs again.
        if (mOnFinishInflateCalled) {
            return;
        }

        mOnFinishInflateCalled = true;

        // Adds dots_indicator_view under this view. mOffContainer and mDotOn must exist before
        // setViewPager runs, because rebuildDots and the page listener both use them.
        inflate(getContext(), R.layout.dots_indicator_view, this);

        mOffContainer = (ViewGroup) findViewById(R.id.dot_off_container);
        mDotOn = (ImageView) findViewById(R.id.dot_on);

        mDotOn.setImageDrawable(mOnDrawable);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The dots' left positions are only known after layout, so the on dot is placed again
        // whenever the bounds change. The null check skips this before a pager is set or after it
        // is cleared.
        if (changed && null != mViewPager) {
            mPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager viewPager) {
        // Takes the dot count from the adapter's current count. Later adapter changes rebuild the
        // same number of dots, not the new count.
        setViewPager(viewPager, viewPager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager viewPager, int dotsCount) {
        AssertUtil.check(null != viewPager);
        AssertUtil.check(dotsCount > 0);
        // Only one pager at a time; call clearViewPagerIf before attaching another.
        AssertUtil.check("duplicated called", null == mViewPager);

        mViewPager = viewPager;
        mDotsCnt = dotsCount;

        AssertUtil.check("have no adapter", null != mViewPager.getAdapter());

        mViewPager.getAdapter().registerDataSetObserver(mAdapterObserver);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        // Builds the dots at once instead of waiting for the adapter to report a change.
        mAdapterObserver.onChanged();
    }

    /**
     * Does nothing when no pager is set, so it can be called more than once. Because the listener
     * is removed and mViewPager is nulled, the zeroed mDotsCnt is never used as a divisor here.
     */
    public void clearViewPagerIf() {
        if (null != mViewPager) {
            mDotsCnt = 0;

            mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mViewPager.getAdapter().unregisterDataSetObserver(mAdapterObserver);
            mViewPager = null;
        }
    }

    private ViewPager mViewPager;
    /**
     * Number of dots shown; page positions past it wrap around by modulo.
     */
    private int mDotsCnt;
    private ViewGroup mOffContainer;
    private ImageView mDotOn;
    private Drawable mOnDrawable;
    private Drawable mOffDrawable;
    private int mDotGap;
    private DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            rebuildDots();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();

            rebuildDots();
        }

        // Clears the container, then inflates mDotsCnt items. Each inflate appends to
        // mOffContainer, so getChildAt(idx) is the item just added. Only dots after the first get
        // mDotGap as a left margin: with 3 dots and a gap of 8, the margins are 0, 8, 8.
        private void rebuildDots() {
            mOffContainer.removeAllViews();

            for (int idx = 0; idx < mDotsCnt; idx++) {
                inflate(getContext(), R.layout.dot_off_item, mOffContainer);

                ImageView img = (ImageView) mOffContainer.getChildAt(idx);
                img.setImageDrawable(mOffDrawable);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) img.getLayoutParams();
                if (idx != 0) {
                    lp.leftMargin = mDotGap;
                }
            }
        }
    };
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Wraps the page onto a dot: with 3 dots, page position 4 maps to dot 1. The
            // child-count check skips the move while the dots have not been built yet.
            int idx = position % mDotsCnt;

            if (idx < mOffContainer.getChildCount()) {
                View child = mOffContainer.getChildAt(idx);

                // Slides the on dot toward the next dot in step with the swipe. For example, with
                // left 30, width 10, gap 8 and offset 0.5, x = 30 + 0.5 × 18 = 39.
                mDotOn.setX(child.getLeft() + positionOffset * (child.getWidth() + mDotGap));
            }
        }

        @Override
        public void onPageSelected(int page) {
            // A selected page snaps the on dot to its dot's left edge, with zero offset.
            onPageScrolled(page % mDotsCnt, 0, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // nop
        }
    };
}
