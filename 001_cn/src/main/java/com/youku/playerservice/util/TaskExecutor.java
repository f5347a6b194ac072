package com.youku.playerservice.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the player service's tasks on a shared worker pool or on the main thread.
 */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
