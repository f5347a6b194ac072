package com.youku.middlewareservice.provider.task;

/** Receives the result of a task's Callable once it has run. */
public interface CallableCB<T> {
    void onResult(T result);
}
