package com.taobao.android.trade.event;

import java.util.ArrayList;
import java.util.List;

/**
 * An event waiting in a poster's queue for its subscription, with its callback; instances are
 * pooled.
 */
final class PendingPost {
    private static final List<PendingPost> pool = new ArrayList<>();

    Event event;
    Subscription subscription;
    EventCallback callback;
    PendingPost next;

    private PendingPost(Subscription subscription, Event event, EventCallback callback) {
        this.subscription = subscription;
        this.event = event;
        this.callback = callback;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Event event, EventCallback callback) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.subscription = subscription;
                pendingPost.event = event;
                pendingPost.callback = callback;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(subscription, event, callback);
    }

    static void releasePendingPost(PendingPost pendingPost) {
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.callback = null;
        pendingPost.next = null;
        synchronized (pool) {
            if (pool.size() < 10000) {
                pool.add(pendingPost);
            }
        }
    }
}
