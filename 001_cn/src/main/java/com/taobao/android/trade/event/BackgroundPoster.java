package com.taobao.android.trade.event;

/**
 * Delivers queued events one after another on one pool thread, which ends a second after the
 * queue runs dry.
 */
final class BackgroundPoster implements Runnable {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final EventCenter eventCenter;
    private volatile boolean executorRunning;

    BackgroundPoster(EventCenter eventCenter) {
        this.eventCenter = eventCenter;
    }

    void enqueue(Subscription subscription, Event event, EventCallback callback) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event, callback);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executorRunning) {
                executorRunning = true;
                eventCenter.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                PendingPost pendingPost = queue.poll(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            executorRunning = false;
                            return;
                        }
                    }
                }
                eventCenter.invokeSubscriber(pendingPost);
            }
        } catch (InterruptedException e) {
            executorRunning = false;
        }
    }
}
