package com.youku.middlewareservice.provider.task;

import java.util.concurrent.Callable;

public interface TaskRunnerProvider {
    void execute(Runnable runnable);

    void initTaskGroup(String group, int taskCount);

    void runTask(String group, String name, TaskType taskType, Priority priority, Runnable runnable);

    void runTask(String group, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB);

    DependentTask createAnchorTask(String group, String name, TaskType taskType, Priority priority);

    DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Runnable runnable);

    DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB);

    void runDependentTasks(DependentTask anchorTask);

    void pauseTasks(String group);

    void resumeTasks(String group);

    void destroyGroup(String group);
}
