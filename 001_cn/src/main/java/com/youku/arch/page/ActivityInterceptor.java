package com.youku.arch.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期接口
 *     依赖Activity的组件通过implements该接口方式处理响应的生命周期事件
 */
public interface ActivityInterceptor {

    /**
     *  activity生命周期 onCreate 响应方法
     * @param savedInstanceState
     */
    void onCreate(Bundle savedInstanceState);
    /**
     * activity生命周期 onResume 响应方法
     */
    void onResume();
    /**
     * activity生命周期 onPause 响应方法
     */
    void onPause();
    /**
     * activity生命周期 onStart 响应方法
     */
    void onStart();
    /**
     * activity生命周期 onStop 响应方法
     */
    void onStop();
    /**
     * activity生命周期 onDestroy 响应方法
     */
    void onDestroy();
    /**
     * activity生命周期 onAttachedToWindow 响应方法
     */
    void onAttachedToWindow();
    /**
     * activity生命周期 onBackPressed 响应方法
     */
    void onBackPressed();
    /**
     * activity生命周期 onConfigurationChanged 响应方法
     * @param newConfig
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * activity生命周期 onNewIntent 响应方法
     *
     * @param intent The new intent that was started for the activity.
     */
    void onNewIntent(Intent intent);

    /**
     * activity生命周期 onMultiWindowModeChanged 响应方法
     *
     * @param isInMultiWindowMode True if the activity is in multi-window mode.
     */
    void onMultiWindowModeChanged(boolean isInMultiWindowMode);

    /**
     * activity生命周期 onDetachedFromWindow 响应方法
     *
     */
    void onDetachedFromWindow();

    /**
     * Not an Activity lifecycle event. It mirrors ViewPager.OnPageChangeListener.onPageSelected,
     * so components can react to page switches through this interface; position is the newly
     * selected page index.
     */
    void onPageSelected(int position);

    /**
     * positionOffset runs from 0 up to, but not including, 1 toward page position+1;
     * positionOffsetPixels is the same offset in pixels.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * state is one of ViewPager's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or
     * SCROLL_STATE_SETTLING constants.
     */
    void onPageScrollStateChanged(int state);
}
