package com.youku.arch.util;

import android.os.Handler;
import android.os.Looper;

import com.youku.arch.v2.UncheckedCallable;

import java.util.concurrent.CountDownLatch;

/**
 * Runs work on a handler's thread and waits for it; on that thread itself the work runs at once.
 */
public class HandlerUtil {

    public static boolean checkThreadAccess(Handler handler) {
        return handler != null && Looper.myLooper() == handler.getLooper();
    }

    public static void postAndWait(Handler handler, final Runnable runnable) {
        postAndWait(handler, new UncheckedCallable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        });
    }

    public static <V> V postAndWait(Handler handler, final UncheckedCallable<V> callable) {
        if (checkThreadAccess(handler)) {
            return callable.call();
        }
        final Object[] result = new Object[1];
        final RuntimeException[] error = new RuntimeException[1];
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = callable.call();
                } catch (RuntimeException e) {
                    error[0] = e;
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return null;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw error[0];
        }
        return (V) result[0];
    }
}
