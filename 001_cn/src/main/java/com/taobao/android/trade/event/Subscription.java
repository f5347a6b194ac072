/*
 * Binds one subscriber and an optional filter to an event id. EventCenter clears active on
 * unregister, and the field is volatile so poster threads see the change before delivering queued
 * events.
 */
package com.taobao.android.trade.event;

final class Subscription {
    final int eventId;
    final EventSubscriber subscriber;
    final EventFilter filter;
    volatile boolean active;

    public Subscription(int eventId, EventSubscriber subscriber, EventFilter filter) {
        this.eventId = eventId;
        this.subscriber = subscriber;
        this.filter = filter;
        active = true;
    }

    /**
     * Equality uses subscriber identity and event id only and ignores the filter; hashCode uses
     * just the subscriber, which stays consistent with that.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber
                    && eventId == otherSubscription.eventId;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode();
    }
}
