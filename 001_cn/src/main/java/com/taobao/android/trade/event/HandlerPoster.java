package com.taobao.android.trade.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Delivers queued events on a looper's thread, giving the thread back after the given
 * milliseconds of work and going on in a next message.
 */
final class HandlerPoster extends Handler {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final int maxMillisInsideHandleMessage;
    private final EventCenter eventCenter;
    private boolean handlerActive;

    HandlerPoster(EventCenter eventCenter, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventCenter = eventCenter;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    void enqueue(Subscription subscription, Event event, EventCallback callback) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event, callback);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventCenterException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventCenter.invokeSubscriber(pendingPost);
                if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventCenterException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            handlerActive = rescheduled;
        }
    }
}
