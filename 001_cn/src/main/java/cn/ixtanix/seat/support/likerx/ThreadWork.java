/*
 * Wraps a plain Runnable as a PriorityTask under an id the caller gives, so it can run wherever
 * such tasks are run.
 */
package cn.ixtanix.seat.support.likerx;

import cn.ixtanix.common.util.PriorityTask;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadWork {

    public static class Task extends PriorityTask {
        public static transient IpChange $ipChange;
        private Runnable mRunnable;

        public Task(String id, Runnable runnable) {
            super(id, null);
            this.mRunnable = runnable;
        }

        @Override // cn.ixtanix.common.util.PriorityTask
        public void doTask() {
            // Unless the static hook takes the call, this runs the wrapped runnable; a null
            // runnable makes the call do nothing.
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("doTask.()V", new Object[]{this});
            } else if (this.mRunnable != null) {
                this.mRunnable.run();
            }
        }
    }
}
