package com.taobao.tao.purchase.definition;

/**
 * A query client whose call the server may queue; the user can leave the queue.
 */
public interface QueueClient extends QueryClient {
    void cancelQueue();
}
