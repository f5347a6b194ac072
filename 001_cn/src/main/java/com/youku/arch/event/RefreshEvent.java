package com.youku.arch.event;

/**
 * Refresh event definitions (kubus://refresh/...).
 */
public interface RefreshEvent extends IEvent {
}
