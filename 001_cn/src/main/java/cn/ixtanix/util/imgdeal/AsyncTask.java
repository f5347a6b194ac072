/*
 * Runs work off the calling thread. Each instance wraps a WorkerCallable in a FutureTask and
 * submits it to one thread pool shared by every subclass. execute moves status from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the params on the worker and queues
 * the future. The static finish hands the result to onPostExecute, or null if cancelled, and sets
 * FINISHED. publishProgress posts values through the shared InternalHandler, and an instance can
 * be executed only once.
 */
package cn.ixtanix.util.imgdeal;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.DefaultThreadFactory;
import unnamed.TaskFutureTask;
import unnamed.AsyncTaskResult;
import unnamed.InternalHandler;
import unnamed.WorkerTask;
import unnamed.WorkerCallable;

@SuppressWarnings("hiding")
public abstract class AsyncTask<Params, Progress, Result> {
	public enum Status {
		PENDING, RUNNING, FINISHED;
	}

	private final WorkerCallable<Params, Result> worker;
	private final FutureTask<Result> future;
	/**
	 * Volatile so that a status written on one thread, such as by finish, is seen by execute or
	 * getStatus on another.
	 */
	private volatile Status status;
	private static final ThreadFactory threadFactory;
	private static final BlockingQueue<Runnable> workQueue;
	private static final InternalHandler handler;
	private static final ThreadPoolExecutor executor;
	static {
		// The pool keeps 5 core threads. Once those are busy, up to 10 tasks wait in the queue,
		// and only a full queue starts extra threads, up to 128, which end after 1 idle second.
		// With 128 running and 10 queued, the 139th submission gets the default
		// RejectedExecutionException.
		workQueue = new LinkedBlockingQueue<Runnable>(10);
		threadFactory = new DefaultThreadFactory();
		executor = new ThreadPoolExecutor(5, 128, 1, 
				TimeUnit.SECONDS, workQueue, threadFactory);
		handler = new InternalHandler((byte) 0);
	}

	public static InternalHandler getHandler() {
		return handler;
	}
	public final Status getStatus() {
		return this.status;
	}
	public abstract Result doInBackground(Params... paramArrayOfParams);
	protected void onPreExecute() {
	}

	protected void onPostExecute(Result paramResult) {
	}

	public void onProgressUpdate(Progress... paramArrayOfProgress) {
	}
	public void onCancelled() {
	}

	public final boolean isCancelled() {
		// Cancellation state lives only in the future; cancel does not change status.
		return this.future.isCancelled();
	}
	
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return this.future.cancel(mayInterruptIfRunning);
	}

	public final Result get() throws InterruptedException, ExecutionException {
		return this.future.get();
	}

	public final Result get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return this.future.get(timeout, unit);
	}

	public final AsyncTask<Params, Progress, Result> execute(
			Params... params) {
		if (this.status != Status.PENDING) {
			// getStatusIndexes maps RUNNING to 2 and FINISHED to 3, and both cases throw. PENDING
			// never reaches the switch, so any second call to execute throws.
			switch (getStatusIndexes()[this.status.ordinal()]) {
			case 2:
				throw new IllegalStateException(
						"Cannot execute task: the task is already running.");
			case 3:
				throw new IllegalStateException(
						"Cannot execute task: the task has already been executed (a task can be executed only once)");
			}
		}
		this.status = Status.RUNNING;
		onPreExecute();
		// Stored before the future is queued, so it is in place before any pool thread can start
		// it.
		this.worker.params = params;
		// If the pool is saturated this throws RejectedExecutionException, leaving status RUNNING.
		executor.execute(this.future);
		return this;
	}

	protected final void publishProgress(Progress... values) {
		getHandler()
				.obtainMessage(2,
				new AsyncTaskResult(this, values)).sendToTarget();
	}
	
	private static int[] statusOrdinals;
	// 状态到 switch 分支序号的映射，首次使用时建立
	private static int[] getStatusIndexes() {
		int[] arrayOfInt = statusOrdinals;
		// Each NoSuchFieldError catch lets a missing constant leave its slot at 0, which matches
		// no case in execute.
		if (arrayOfInt == null) {
			arrayOfInt = new int[Status.values().length];
			try {
				arrayOfInt[Status.FINISHED.ordinal()] = 3;
			} catch (NoSuchFieldError localNoSuchFieldError) {
			}
			try {
				arrayOfInt[Status.PENDING.ordinal()] = 1;
			} catch (NoSuchFieldError localNoSuchFieldError) {
			}
			try {
				arrayOfInt[Status.RUNNING.ordinal()] = 2;
			} catch (NoSuchFieldError localNoSuchFieldError) {
			}
			statusOrdinals = arrayOfInt;
		}
		return arrayOfInt;
	}

	/**
	 * The worker and future are built once here and reused by execute, which is why an instance
	 * runs only once.
	 */
	public AsyncTask() {
		this.status = Status.PENDING;
		this.worker = new WorkerTask(this);
		this.future = new TaskFutureTask(this, this.worker);
	}

	public static void finish(AsyncTask task, Object result) {
		// Passes null instead of result when the future was cancelled, then marks FINISHED.
		// onCancelled is not called here.
		task.onPostExecute(task.isCancelled() ? null : result);
		task.status = Status.FINISHED;
	}
}
