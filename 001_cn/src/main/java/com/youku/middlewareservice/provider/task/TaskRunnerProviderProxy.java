package com.youku.middlewareservice.provider.task;

import android.util.Log;

import org.joor.Reflect;

import java.util.concurrent.Callable;

public class TaskRunnerProviderProxy {
    private static TaskRunnerProvider sProxy;

    public static void inject(Class clazz) {
        if (sProxy != null) {
            return;
        }
        if (!TaskRunnerProvider.class.isAssignableFrom(clazz)) {
            return;
        }
        try {
            sProxy = (TaskRunnerProvider) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TaskRunnerProvider getProxy() {
        if (sProxy == null) {
            sProxy = Reflect.on("com.youku.middlewareservice_impl.provider.task.TaskRunnerProviderImpl").create().get();
        }
        return sProxy;
    }

    public static void execute(Runnable runnable) {
        try {
            getProxy().execute(runnable);
        } catch (Throwable t) {
            Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.task.TaskRunnerProviderImpl  Throwable: " + t.toString());
        }
    }

    public static void initTaskGroup(String group, int taskCount) {
        getProxy().initTaskGroup(group, taskCount);
    }

    public static void runTask(String group, String name, TaskType taskType, Priority priority, Runnable runnable) {
        getProxy().runTask(group, name, taskType, priority, runnable);
    }

    public static void runTask(String group, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        getProxy().runTask(group, name, taskType, priority, task, callableCB);
    }

    public static DependentTask createAnchorTask(String group, String name, TaskType taskType, Priority priority) {
        return getProxy().createAnchorTask(group, name, taskType, priority);
    }

    public static DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Runnable runnable) {
        return getProxy().createDependentTask(group, parent, name, taskType, priority, runnable);
    }

    public static DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        return getProxy().createDependentTask(group, parent, name, taskType, priority, task, callableCB);
    }

    public static void runDependentTasks(DependentTask anchorTask) {
        getProxy().runDependentTasks(anchorTask);
    }

    public static void pauseTasks(String group) {
        getProxy().pauseTasks(group);
    }

    public static void resumeTasks(String group) {
        getProxy().resumeTasks(group);
    }
}
