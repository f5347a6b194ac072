package com.youku.middlewareservice.provider.task;

import java.util.ArrayList;
import java.util.List;

/** A task of a group that runs after its parent: an anchor task has no body and starts its dependents. */
public class DependentTask {
    public final String group;
    public final String name;
    public final TaskType taskType;
    public final Priority priority;
    public final Runnable body;
    public final List<DependentTask> dependents = new ArrayList<>();

    public DependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Runnable body) {
        this.group = group;
        this.name = name;
        this.taskType = taskType;
        this.priority = priority;
        this.body = body;
        if (parent != null) {
            parent.dependents.add(this);
        }
    }
}
