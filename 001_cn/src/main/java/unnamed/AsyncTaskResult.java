package unnamed;

import cn.ixtanix.util.imgdeal.AsyncTask;

/**
 * What a message to the main thread carries: the task and its result or progress values.
 */
public class AsyncTaskResult {
    public final AsyncTask task;
    public final Object[] data;

    public AsyncTaskResult(AsyncTask task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
