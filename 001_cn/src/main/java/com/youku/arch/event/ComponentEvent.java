/*
 * Defines component event types; the notification and request strings share the component prefix
 * and differ in their path segment.
 */
package com.youku.arch.event;

/**
 * 组件相关事件定义
 */
public interface ComponentEvent extends IEvent {
    String PRE_COMPONENT = "kubus://component/";

    /**
     * 组件改变内容事件
     */
    String ON_COMPONENT_CHANGE_CONTENT = PRE_COMPONENT+"notification/change_content";

    /**
     * 组件 router 事件
     */
    String ON_COMPONENT_ROUTE_EVENT = PRE_COMPONENT+"request/route_event";
}
