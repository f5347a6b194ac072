/*
 * Shows swipeable guide pages with a dots indicator underneath. onFinishInflate binds the pager
 * and the dots. setCaller then builds the page adapter on the caller fragment's child fragment
 * manager and links the dots to the pager. Because setCaller uses the pager, it must come after
 * inflation. The page set depends on the cloud-cast support flag. A depth-style transformer scales
 * and fades each page by its distance from the center.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Checks;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

import java.util.LinkedList;

public class DevpickerGuideView extends LinearLayout {

    private boolean mOnFinishInflateCalled;
    private Context mCtx;
    private BaseFragment mCaller;
    private ViewPager mPager;
    private DotsIndicatorView mDotsView;

    private String tag() {
        return LogUtil.tagOf(this);
    }

    public DevpickerGuideView(Context context) {
        super(context);
        constructor(context);
    }

    public DevpickerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(context);
    }

    public DevpickerGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(context);
    }

    private void constructor(Context ctx) {
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        mCtx = ctx;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The flag keeps the child lookups to one pass.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
            mPager = (ViewPager)findViewById(R.id.guide_pager);
            mDotsView = (DotsIndicatorView)findViewById(R.id.guide_dots);
        }
    }

    /**
     * Accepts a non-null caller only once. The child fragment manager makes the guide pages
     * children of the caller fragment, not of its activity.
     */
    public void setCaller(BaseFragment caller) {
        Checks.check(null != caller);
        Checks.check(null == mCaller);

        mCaller = caller;

        mPager.setAdapter(new GuidePagerAdapter(caller.getChildFragmentManager()));
        // attach the dots indicator to the view pager
        mDotsView = (DotsIndicatorView)findViewById(R.id.guide_dots);
        // The dots need the page count, which is fixed when the adapter is built: two pages, or
        // three with cloud-cast.
        mDotsView.setViewPager(mPager, mPager.getAdapter().getCount());
        // Keeps up to two pages on each side of the current one alive, so with three pages none of
        // them is destroyed while swiping.
        mPager.setOffscreenPageLimit(2);
        mPager.setPageTransformer(false, new DepthPageTransformer());
    }

    public void update() {
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        private LinkedList<BaseFragment> fragments = new LinkedList<BaseFragment>();

        /**
         * Page order follows the cloud-cast flag: with it on the pages are 3, 1, 2; otherwise 1,
         * 2.
         */
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
            if (SupportApi.getInstance().orange().multiscreen().support_ott_cloudcast) {
                fragments.add(GuidePageFragment.create(3));
            }

            fragments.add(GuidePageFragment.create(1));

            fragments.add(GuidePageFragment.create(2));
        }

        @Override
        public Fragment getItem(int position) {
            // The list is built once in the constructor, so positions map directly to list
            // indices.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Position 0 gives scale 1.0 and alpha 1.0, and position ±1 gives 0.85 and 0.5. Further left
     * the same formulas keep going, so position -2 gives scale 0.7 and alpha 0.0. Pages right of
     * position 1 are held at 0.85 and 0.5.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        private static final float SCALE = 0.85f;
        private static final float ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position <= 1) { // [-Infinity, 1]
                float scaleFactor = (1 - SCALE) * (1 - Math.abs(position)) + SCALE;
                float alpha = ALPHA * (1 - Math.abs(position)) + ALPHA;
                view.setScaleX(scaleFactor);
                if (position > 0) {
                    // Nudges a side page about two pixels toward the center, for example -1.7 at
                    // position 1, where the scale is 0.85.
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
                view.setAlpha(alpha);
            } else {
                view.setScaleX(SCALE);
                view.setScaleY(SCALE);
                view.setAlpha(ALPHA);
            }
        }
    }
}
