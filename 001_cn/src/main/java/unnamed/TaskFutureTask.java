package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;

import cn.ixtanix.util.imgdeal.AsyncTask;

/**
 * When the work is done, sends its result (message 1) or its cancellation (message 3) to the
 * task's handler on the main thread.
 */
public class TaskFutureTask<Result> extends FutureTask<Result> {
    private final AsyncTask task;

    public TaskFutureTask(AsyncTask task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        Result result = null;
        try {
            result = get();
        } catch (CancellationException e) {
            AsyncTask.getHandler().obtainMessage(3, new AsyncTaskResult(task, (Object[]) null)).sendToTarget();
            return;
        } catch (InterruptedException e) {
            android.util.Log.w("AsyncTask", e);
        } catch (Exception e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        }
        AsyncTask.getHandler().obtainMessage(1, new AsyncTaskResult(task, result)).sendToTarget();
    }
}
