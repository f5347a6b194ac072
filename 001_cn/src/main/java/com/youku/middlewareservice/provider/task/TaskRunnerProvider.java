package com.youku.middlewareservice.provider.task;

public interface TaskRunnerProvider {
    void execute(Runnable runnable);
}
