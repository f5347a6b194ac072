package com.taobao.android.trade.event;

/**
 * Delivers each event on a pool thread of its own.
 */
final class AsyncPoster implements Runnable {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final EventCenter eventCenter;

    AsyncPoster(EventCenter eventCenter) {
        this.eventCenter = eventCenter;
    }

    void enqueue(Subscription subscription, Event event, EventCallback callback) {
        queue.enqueue(PendingPost.obtainPendingPost(subscription, event, callback));
        eventCenter.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventCenter.invokeSubscriber(pendingPost);
    }
}
