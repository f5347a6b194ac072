package com.youku.arch.event;

/**
 * Fragment event definitions (kubus://fragment/...).
 */
public interface FragmentEvent extends IEvent {
}
