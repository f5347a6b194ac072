/*
 * Defines business notification event types as kubus URI strings that share the business prefix.
 */
package com.youku.arch.event;

/**
 * 业务事件定义
 */
public interface BusinessEvent extends IEvent{

    String PRE = "kubus://business/";

    /**
     * 通知：首屏渲染
     */
    String NOTIFY_FIRST_SCREEN_RENDER = PRE + "notification/firstScreenRender";

    /**
     * 业务上报事件
     */
    String BEHAIVORX_REPORT = PRE+"notification/behaviorx_report";
}
