package com.alibaba.responsive;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public interface IConfig {
    boolean isOpenResponsiveSwitch();

    boolean hitPad();

    boolean hitFold();

    double getPhoneScreenInches();

    boolean isUsePadOpt();

    int getPhoneStandardWidthDp();
}
