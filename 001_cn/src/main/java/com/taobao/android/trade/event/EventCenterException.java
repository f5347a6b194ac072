package com.taobao.android.trade.event;

/**
 * A broken posting state of an EventCenter.
 */
public class EventCenterException extends RuntimeException {
    public EventCenterException(String message) {
        super(message);
    }
}
