package com.youku.middlewareservice_impl.provider.task;

import com.youku.middlewareservice.provider.task.CallableCB;
import com.youku.middlewareservice.provider.task.DependentTask;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProvider;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's task runner for the component engine: one shared pool of background threads. A page's
 * tasks run in its group; a paused group keeps its tasks until it resumes, a destroyed one drops them.
 */
public class TaskRunnerProviderImpl implements TaskRunnerProvider {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /** Tasks held by each paused group; a running group has no entry. */
    private final Map<String, List<Runnable>> mPaused = new ConcurrentHashMap<>();

    @Override
    public void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    @Override
    public void initTaskGroup(String group, int taskCount) {
        mPaused.remove(group);
    }

    @Override
    public void runTask(String group, String name, TaskType taskType, Priority priority, Runnable runnable) {
        List<Runnable> held = group == null ? null : mPaused.get(group);
        if (held == null) {
            sExecutor.execute(runnable);
            return;
        }
        synchronized (held) {
            if (mPaused.get(group) != held) {
                runTask(group, name, taskType, priority, runnable);
                return;
            }
            if (priority == Priority.HIGH) {
                held.add(0, runnable);
            } else {
                held.add(runnable);
            }
        }
    }

    @Override
    public void runTask(String group, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        runTask(group, name, taskType, priority, body(task, callableCB));
    }

    @Override
    public DependentTask createAnchorTask(String group, String name, TaskType taskType, Priority priority) {
        return new DependentTask(group, null, name, taskType, priority, null);
    }

    @Override
    public DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Runnable runnable) {
        return new DependentTask(group, parent, name, taskType, priority, runnable);
    }

    @Override
    public DependentTask createDependentTask(String group, DependentTask parent, String name, TaskType taskType, Priority priority, Callable<?> task, CallableCB<?> callableCB) {
        return new DependentTask(group, parent, name, taskType, priority, body(task, callableCB));
    }

    /** Runs the task, then its dependents, each once its parent has run. */
    @Override
    public void runDependentTasks(DependentTask anchorTask) {
        runTask(anchorTask.group, anchorTask.name, anchorTask.taskType, anchorTask.priority, () -> {
            if (anchorTask.body != null) {
                anchorTask.body.run();
            }
            for (DependentTask dependent : anchorTask.dependents) {
                runDependentTasks(dependent);
            }
        });
    }

    @Override
    public void pauseTasks(String group) {
        mPaused.putIfAbsent(group, new ArrayList<>());
    }

    @Override
    public void resumeTasks(String group) {
        List<Runnable> held = mPaused.remove(group);
        if (held != null) {
            synchronized (held) {
                for (Runnable runnable : held) {
                    sExecutor.execute(runnable);
                }
            }
        }
    }

    @Override
    public void destroyGroup(String group) {
        mPaused.remove(group);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Runnable body(Callable<?> task, CallableCB callableCB) {
        return () -> {
            try {
                Object result = task.call();
                if (callableCB != null) {
                    callableCB.onResult(result);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
    }
}
