/*
 * Event names for view pager notifications: each one appends a notification path to the
 * PRE_VIEWPAGER prefix, so editing that prefix renames all three events.
 */
package com.youku.arch.event;

/**
 * @Package: com.youku.arch.event
 */
public interface ViewPagerEvent extends IEvent{
    String PRE_VIEWPAGER = "kubus://viewpager/";
    /**
     * pager 滚动
     */
    String ON_PAGER_SCROLLED = PRE_VIEWPAGER + "notification/on_page_scrolled";
    /**
     * pager 滚动状态更改
     */
    String ON_PAGER_SCROLL_STATE_CHANGED = PRE_VIEWPAGER + "notification/on_page_scroll_state_changed";
    /**
     * pager 选择
     */
    String ON_PAGER_SELECTED = PRE_VIEWPAGER + "notification/on_page_selected";
}
