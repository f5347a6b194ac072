package com.youku.arch.event;

/**
 * Activity event definitions (kubus://activity/...).
 */
public interface ActivityEvent extends IEvent {
}
