package unnamed;

import android.os.Process;

import cn.ixtanix.util.imgdeal.AsyncTask;

/**
 * Runs the task's doInBackground on a background-priority thread.
 */
public class WorkerTask<Params, Result> extends WorkerCallable<Params, Result> {
    private final AsyncTask<Params, ?, Result> task;

    public WorkerTask(AsyncTask<Params, ?, Result> task) {
        this.task = task;
    }

    @Override
    public Result call() throws Exception {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.doInBackground(params);
    }
}
