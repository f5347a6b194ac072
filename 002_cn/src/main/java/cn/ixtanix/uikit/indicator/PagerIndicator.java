package cn.ixtanix.uikit.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tabs over a ViewPager: a factory adds the tab views, a tap on a tab turns to its page, and a
 * sliding block marks the tab of the current page.
 */
public class PagerIndicator extends LinearLayout {
    private final LinearLayout mTabContainer;
    private final View mSlidingBlock;
    private ViewPager mViewPager;
    private TabViewFactory mTabViewFactory;
    private OnClickTabListener mOnClickTabListener;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabContainer = new LinearLayout(context);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mSlidingBlock = new View(context);
        mSlidingBlock.setBackground(new ColorDrawable(Color.parseColor("#FF1268")));
        addView(mSlidingBlock, new LayoutParams(0, (int) (2 * getResources().getDisplayMetrics().density)));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabViewFactory(TabViewFactory factory) {
        mTabViewFactory = factory;
        int current = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        factory.addTabs(mTabContainer, current);
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            final int position = i;
            View tab = mTabContainer.getChildAt(i);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            tab.setLayoutParams(params);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                    if (mOnClickTabListener != null) {
                        mOnClickTabListener.onClickTab(v, position);
                    }
                }
            });
        }
        select(current);
    }

    public int getTabCount() {
        return mTabContainer.getChildCount();
    }

    public void setSlidingBlockDrawable(Drawable drawable) {
        mSlidingBlock.setBackground(drawable);
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        mOnClickTabListener = listener;
    }

    private void select(final int position) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            mTabContainer.getChildAt(i).setSelected(i == position);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabContainer.getChildAt(position);
                if (tab != null) {
                    ViewGroup.LayoutParams params = mSlidingBlock.getLayoutParams();
                    params.width = tab.getWidth();
                    mSlidingBlock.setLayoutParams(params);
                    mSlidingBlock.setTranslationX(tab.getLeft());
                }
            }
        });
    }

    public interface TabViewFactory {
        void addTabs(ViewGroup rootView, int currentItemPosition);
    }

    public interface OnClickTabListener {
        void onClickTab(View view, int position);
    }
}
