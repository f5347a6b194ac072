package com.youku.middlewareservice_impl.provider.task;

import com.youku.middlewareservice.provider.task.TaskRunnerProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's task runner for the component engine: one shared pool of background threads. */
public class TaskRunnerProviderImpl implements TaskRunnerProvider {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
