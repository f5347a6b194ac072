// Stand-in for the A/B test SDK's event listener (com.alibaba.ut.abtest.event, outside code).
package com.alibaba.ut.abtest.event;

public interface EventListener<T> {
    void onEvent(Event<T> event);
}
