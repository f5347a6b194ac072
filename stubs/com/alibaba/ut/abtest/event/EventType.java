// Stand-in for the A/B test SDK's event kinds (com.alibaba.ut.abtest.event, outside code).
package com.alibaba.ut.abtest.event;

public enum EventType {
    User
}
