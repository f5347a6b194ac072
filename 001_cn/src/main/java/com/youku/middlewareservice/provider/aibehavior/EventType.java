package com.youku.middlewareservice.provider.aibehavior;

public interface EventType {
    String PREFIX = "Event://Behavior/";
    String EVENT_ON_PAGE_CHANGED = PREFIX + "onPageChanged";
    String EVENT_ON_PAGE_VIEW_CREATED = PREFIX + "page_view_created";
    String EVENT_ON_SCROLL_IDLE = PREFIX + "onScrollIdle";
    String EVENT_ON_RESPONSE = PREFIX + "onResponse";
    String EVENT_GET_BEHAVIOR_ARGS = PREFIX + "getBehaviorArgs";
    String EVENT_ON_TRIGGER_CALLBACK = PREFIX + "onTriggerCallback";
    String EVENT_ON_PLAY_START = PREFIX + "onPlayStart";
    String EVENT_ON_PLAY_END = PREFIX + "onPlayEnd";
}
