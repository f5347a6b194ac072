package com.youku.middlewareservice.provider.task;

/** A task's priority in its group's queue. */
public enum Priority {
    HIGH, NORMAL
}
