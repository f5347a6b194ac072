package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of cn.ixtanix.util.imgdeal.AsyncTask's pool, named "AsyncTask #n".
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + count.getAndIncrement());
    }
}
