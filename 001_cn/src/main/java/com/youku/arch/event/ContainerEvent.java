/*
 * Defines activity container event types and a data key; ON_PAGE_ACTIVATE and KEY_STATE are plain
 * strings without the kubus prefix.
 */
package com.youku.arch.event;

public interface ContainerEvent extends IEvent {

    String PRE_CONTAINER = "kubus://activity/";

    String ON_ACTIVITY_START = PRE_CONTAINER + "notification/on_activity_start";

    String ON_ACTIVITY_STOP = PRE_CONTAINER + "notification/on_activity_stop";

    String ON_PAGE_CONFIGURATION_CHANGED = PRE_CONTAINER + "notification/on_configuration_changed";

    String ON_PAGE_ACTIVATE = "pageActivate";

    String KEY_STATE = "state";
}
