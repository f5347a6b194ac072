package com.youku.middlewareservice.provider.child;

/**
 * Implemented by the class that ChildChannelControllerProviderProxy loads by name.
 */
public interface ChildChannelControllerProvider {
    String ACTION_CHILD_BABY_INFO_UPDATE = "ChannelPage.ChildChannelController";

    boolean hasChildTipsToShow();

    void showChildTips();

    void getBabyInfo(boolean needRefresh);
}
