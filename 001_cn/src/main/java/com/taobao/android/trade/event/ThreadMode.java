package com.taobao.android.trade.event;

/**
 * Where a subscriber is called: on the posting thread, on the main thread, on one background
 * thread (events in order), or on a pool thread of its own.
 */
public enum ThreadMode {
    CurrentThread, MainThread, BackgroundThread, AsyncThread
}
