/*
 * Forwards each ViewPager page change callback, with its arguments unchanged, to the single
 * ActivityEventPoster given at construction, so page scroll and selection events reach it through
 * the pager's standard listener interface.
 */
package com.youku.arch.page;

import android.support.v4.view.ViewPager;

import com.youku.arch.event.ActivityEventPoster;

/**
 * ViewPager Observable
 * <p>
 * 用于统一处理ViewPager的滑动，监听，实现Generic解耦
 */
public class GenericOnPagerChangeListener implements ViewPager.OnPageChangeListener {


    /**
     * The poster must be non-null, since every callback calls it without a check.
     */
    public GenericOnPagerChangeListener(ActivityEventPoster interceptor) {
        this.mInterceptor = interceptor;
    }

    private ActivityEventPoster mInterceptor;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mInterceptor.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mInterceptor.onPageSelected(position);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        mInterceptor.onPageScrollStateChanged(state);
    }

}
