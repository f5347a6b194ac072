/*
 * Answers the responsive library's configuration queries by forwarding each switch and size query
 * to the static YKResponsiveOrange getters, except the phone standard width.
 */
package com.youku.responsive.adapter;

import com.alibaba.responsive.IConfig;

public class YKConfig implements IConfig {
    @Override
    public boolean isOpenResponsiveSwitch() {
        return YKResponsiveOrange.isOpenResponsiveSwitch();
    }

    @Override
    public boolean hitPad() {
        return YKResponsiveOrange.hitPad();
    }

    @Override
    public boolean hitFold() {
        return YKResponsiveOrange.hitFold();
    }

    @Override
    public double getPhoneScreenInches() {
        return YKResponsiveOrange.getPhoneScreenMaxInches();
    }

    @Override
    public boolean isUsePadOpt() {
        return YKResponsiveOrange.isUsePadOpt();
    }

    /**
     * Fixed at 400 dp and never read from stored settings, unlike the other answers.
     */
    @Override
    public int getPhoneStandardWidthDp() {
        return 400;
    }
}
