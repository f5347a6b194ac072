package com.taobao.android.trade.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The settings of a new EventCenter: the pool its background and async subscribers run on.
 */
public class EventCenterBuilder {
    ExecutorService executorService = Executors.newCachedThreadPool();
}
