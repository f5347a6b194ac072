package com.youku.middlewareservice.provider.task;

/** How a task weighs on the runner: IO work waits on files or the network. */
public enum TaskType {
    IO
}
