package com.taobao.android.trade.event;

/**
 * Something posted to an EventCenter, delivered to the subscribers registered for its id.
 */
public interface Event {
    int getEventId();
}
