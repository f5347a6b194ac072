package com.youku.arch.v2.core;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.arch.util.LogUtil;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在Dom Looper中被执行的Task。
 */
public abstract class DomTask<Params, Progress, Result> {
    private static final String LOG_TAG = "DomTask";
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * finish() releases this latch after onPostExecute. postResult waits on it, so the thread
     * running the task does not return until the result handler has delivered the result. That
     * handler's thread must differ from the one running the task, or the wait never ends.
     */
    private final CountDownLatch mDone = new CountDownLatch(1);

    public static enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that the task has finished.
         */
        FINISHED,
    }

    /**
     * Created lazily and shared by every task built with a null or main looper. The class lock
     * ensures only one instance is ever created.
     */
    private static InternalHandler sHandler;
    private static long seed;
    private final WorkerRunnable<Params, Result> mWorker;
    private final FutureTask<Result> mFuture;
    private volatile Status mStatus = Status.PENDING;

    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    /**
     * Appears only in debug log lines, where it ties the before and after entries of one task
     * together.
     */
    public final long id = seed++;

    private final Handler mHandler;

    private static Handler getMainHandler() {
        synchronized (DomTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler(Looper.getMainLooper());
            }
            return sHandler;
        }
    }

    private Handler getHandler() {
        return mHandler;
    }

    public DomTask() {
        this((Looper) null);
    }

    public DomTask(Looper looper) {
        // A null looper or the main looper selects the shared InternalHandler. Any other looper
        // gets its own InternalHandler.
        mHandler = (looper == null || looper == Looper.getMainLooper()) ? getMainHandler() :
                new InternalHandler(looper);

        mWorker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // This flag is set first so done() can tell whether call() ran. The result is then
                // posted exactly once, either here or from done().
                mTaskInvoked.set(true);

                Result result = null;
                try {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v("PageContainer", "DomTask before doInBackground " + DomTask.this.id);
                    }
                    result = doInWorkerThread(mParams);
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v("PageContainer", "DomTask after doInBackground " + DomTask.this.id);
                    }
                    // This thread may block next in postResult, so pending Binder commands are
                    // flushed to the driver first.
                    Binder.flushPendingCommands();
                } catch (Throwable tr) {
                    mCancelled.set(true);
                    throw tr;
                } finally {
                    // This runs on success and on failure, so a throwing doInWorkerThread still
                    // gets onPostExecute(null) and the latch still opens.
                    postResult(result);
                }

                return result;
            }
        };

        mFuture = new FutureTask<Result>(mWorker) {
            @Override
            protected void done() {
                try {
                    // done() runs only after the future has completed, so get() here does not
                    // block.
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.w(LOG_TAG, e);
                    }
                } catch (ExecutionException e) {
                    // A failure in doInWorkerThread surfaces here as a RuntimeException on the
                    // executing thread. Callers of get() see it as ExecutionException.
                    throw new RuntimeException("An error occurred while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // If the task was cancelled before call() ran, null is posted so onPostExecute
                    // still runs and the latch opens.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }


    public DomTask(Handler handler) {
        this(handler != null ? handler.getLooper() : null);
    }

    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Sends the result to the result handler, then blocks until finish() counts the latch down. An
     * interrupt ends the wait early and only prints the stack trace.
     */
    private Result postResult(Result result) {
        try {
            getHandler().obtainMessage(MESSAGE_POST_RESULT,
                    new DomTaskResult<Result>(this, result)).sendToTarget();
        } finally {
            try {
                mDone.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the current status of this task.
     *
     * @return The current status.
     */
    public final Status getStatus() {
        return mStatus;
    }

    /**
     * <p>Waits if necessary for the computation to complete, and then
     * retrieves its result.</p>
     *
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     */
    public final Result get() throws InterruptedException, ExecutionException {
        return mFuture.get();
    }

    /**
     * <p>Waits if necessary for at most the given time for the computation
     * to complete, and then retrieves its result, if available.</p>
     *
     * @param timeout The maximum time to wait.
     * @param unit    The time unit of the timeout argument.
     * @return The computed result.
     * @throws CancellationException If the computation was cancelled.
     * @throws ExecutionException    If the computation threw an exception.
     * @throws InterruptedException  If the current thread was interrupted
     *                               while waiting.
     * @throws TimeoutException      If the wait timed out.
     */
    public final Result get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return mFuture.get(timeout, unit);
    }

    /**
     * <p>Executes the task with the specified parameters. The task returns
     * itself (this) so that the caller can keep a reference to it.</p>
     *
     * <p>Note: this function posts the task to the given handler.
     *
     * @param handler A handler on which to execute the task.
     * @param params  The parameters of the task.
     * @return This instance of DomTask.
     * @throws IllegalStateException If {@link #getStatus()} returns either
     *                               {@link Status#RUNNING} or {@link Status#FINISHED}.
     */
    public final DomTask<Params, Progress, Result> execute(Handler handler, Params... params) {
        // A task runs at most once. A second execute throws, whether the task is still running or
        // has finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so calling execute again from inside onPreExecute throws.
        mStatus = Status.RUNNING;

        onPreExecute();

        // Params are stored before posting. The handler's message queue then carries them to the
        // thread that runs the task.
        mWorker.mParams = params;
        // doInWorkerThread runs on this handler's looper, not on the result handler.
        handler.post(mFuture);

        return this;
    }

    /**
     * This method can be invoked from {@link #doInWorkerThread(Object[])} to
     * publish updates while the computation is still running. Each call to
     * this method will trigger the execution of
     * {@link #onProgressUpdate(Object[])} on the task's handler thread.
     *
     * @param values The progress values to update the UI with.
     * @see #onProgressUpdate(Object[])
     * @see #doInWorkerThread(Object[])
     */
    protected final void publishProgress(Progress... values) {
        getHandler().obtainMessage(MESSAGE_POST_PROGRESS,
                new DomTaskResult<Progress>(this, values)).sendToTarget();
    }

    private void finish(Result result) {
        // The latch is counted down in finally, so the waiting thread is released even if
        // onPostExecute throws. In that case the status stays RUNNING.
        try {
            onPostExecute(result);
        } finally {
            mDone.countDown();
        }
        mStatus = Status.FINISHED;
    }

    /**
     * <p>Runs on the task's handler thread after {@link #doInWorkerThread(Object[])}
     * to present the result of the computation.</p>
     *
     * @param result The result of the computation.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Runs on the thread calling {@link #execute} before {@link #doInWorkerThread(Object[])}.
     *
     * @see #doInWorkerThread(Object[])
     * @see #onPostExecute
     */
    protected void onPreExecute() {
    }

    /**
     * Runs on the task's handler thread after {@link #publishProgress} is invoked.
     *
     * @see #publishProgress
     * @see #doInWorkerThread(Object[])
     */
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Override this method to perform a computation on the handler passed to
     * {@link #execute}. The specified parameters are the parameters passed to
     * {@link #execute} by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress} to publish updates
     * on the task's handler thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute(Object)
     * @see #publishProgress
     */
    protected abstract Result doInWorkerThread(Params... params);

    public static class InternalHandler extends Handler {
        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            DomTaskResult<?> result = (DomTaskResult<?>) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v("PageContainer", "DomTask before finish " + result.mTask.id);
                    }
                    // The result is wrapped as a one-element varargs array, so index 0 is the
                    // result. For example, DomTaskResult(task, r) gives mData == {r}.
                    result.mTask.finish(result.mData[0]);
                    if (AppInfoProviderProxy.isDebuggable()) {
                        LogUtil.v("PageContainer", "DomTask after finish " + result.mTask.id);
                    }
                    break;
                case MESSAGE_POST_PROGRESS:
                    // Progress values are forwarded as the whole array, exactly as passed to
                    // publishProgress.
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    private static abstract class WorkerRunnable<Params, Result>
            implements Callable<Result> {
        /**
         * Written by execute before the future is posted and read once by call().
         */
        Params[] mParams;
    }

    private static class DomTaskResult<Data> {
        final DomTask mTask;
        final Data[] mData;

        @SuppressWarnings({"unchecked", "UnusedDeclaration"})
        DomTaskResult(DomTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }
}
