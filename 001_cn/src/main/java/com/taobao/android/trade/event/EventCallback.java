package com.taobao.android.trade.event;

/**
 * Told of each subscriber's result for a posted event, or that it threw.
 */
public interface EventCallback {
    void onEventComplete(EventResult result, EventSubscriber subscriber);

    void onEventException(EventSubscriber subscriber);
}
