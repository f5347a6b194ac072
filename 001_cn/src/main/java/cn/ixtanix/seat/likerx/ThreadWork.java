/*
 * Provides two Worker implementations for running Runnables. ioWorker wraps each job in a Task and
 * hands it to TaskExecutor. mainWorker runs jobs on the Android main thread, and runs them inline
 * when the caller is already on it. Each call to either factory builds a new stateless worker.
 */
package cn.ixtanix.seat.likerx;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.common.util.TaskExecutor;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadWork {
    /**
     * When non-null, ioWorker and mainWorker return what this gives for their signature strings
     * instead of building a worker.
     */
    public static transient IpChange $ipChange;

    public static Worker ioWorker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Worker) ipChange.ipc$dispatch("a.()Lcn/ixtanix/seat/likerx/Worker;", new Object[0]);
        }
        return new Worker() {
            public static transient IpChange $ipChange;

            @Override
            public void submit(Runnable runnable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("submit.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
                    return;
                }
                // Every io job carries the same task name; the Task only adapts the Runnable to
                // PriorityTask's doTask, and TaskExecutor decides where it runs.
                TaskExecutor.execute(new Task("Worker_Io", runnable));
            }
        };
    }

    public static Worker mainWorker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Worker) ipChange.ipc$dispatch("b.()Lcn/ixtanix/seat/likerx/Worker;", new Object[0]);
        }
        return new Worker() {
            public static transient IpChange $ipChange;

            @Override
            public void submit(Runnable runnable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("submit.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
                    return;
                }
                // Run directly when already on the main thread, otherwise post to it
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    // Running inline means the job has finished before submit returns.
                    runnable.run();
                } else {
                    // A fresh main-looper Handler is made per call, and the job runs on a later
                    // turn of the main loop, after submit has returned.
                    new Handler(Looper.getMainLooper()).post(runnable);
                }
            }
        };
    }

    /**
     * Lets a plain Runnable go through TaskExecutor; a null runnable makes doTask do nothing.
     */
    public static class Task
    extends PriorityTask {
        public static transient IpChange $ipChange;
        private Runnable mRunnable;

        public Task(String name, Runnable runnable) {
            super(name, null);
            this.mRunnable = runnable;
        }

        @Override
        public void doTask() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("doTask.()V", new Object[]{this});
                return;
            }
            Runnable runnable = this.mRunnable;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

}
