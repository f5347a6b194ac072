/*
 * Static helpers that set enter, exit, pop-enter and pop-exit animations on a FragmentTransaction;
 * setCustomAnimations affects only operations added after it, so call these before add or replace.
 */
package cn.ixtanix.ui.util;

import android.support.v4.app.FragmentTransaction;

import cn.ixtanix.R;

public class AnimationUtil {
    /**
     * 右进左出
     * @param ft
     */
    public static void startFragmentsAnimationWithRightInLeftOut(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_right_exit);
    }
    /**
     * 下进上出
     * @param ft
     */
    public static void startFragmentsAnimationWithBottomInTopOut(FragmentTransaction ft) {
        // Zero for exit and pop-enter means no animation there, so only the incoming fragment
        // slides on push and only the leaving one on pop.
        ft.setCustomAnimations(R.anim.fragment_slide_bottom_enter,
                0, 0,
               R.anim.fragment_slide_bottom_exit);
    }

    /**
     * 渐入渐出
     * @param ft
     */
    public static void startFragmentsAnimationWithFadeInFadeOut(FragmentTransaction ft){
        ft.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out);

    }

}
