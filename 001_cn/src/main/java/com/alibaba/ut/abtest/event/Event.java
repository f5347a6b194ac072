/*
 * Generic event holding a type and a typed value, both read-only.
 */
package com.alibaba.ut.abtest.event;

public class Event<T> {

    private EventType eventType;
    private T eventValue;

    public EventType getEventType() {
        return eventType;
    }

    public T getEventValue() {
        return eventValue;
    }

}
