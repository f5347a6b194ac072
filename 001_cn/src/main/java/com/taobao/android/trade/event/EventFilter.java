package com.taobao.android.trade.event;

/**
 * Lets a subscription through only the events it accepts.
 */
public interface EventFilter {
    boolean filterEvent(Event event);
}
