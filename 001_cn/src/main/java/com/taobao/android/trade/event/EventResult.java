package com.taobao.android.trade.event;

/**
 * What a subscriber made of an event, handed to the poster's callback.
 */
public enum EventResult {
    SUCCESS, FAILURE
}
