package unnamed;

import java.util.concurrent.Callable;

/**
 * The background work of an imgdeal AsyncTask, with the params execute() was given.
 */
public abstract class WorkerCallable<Params, Result> implements Callable<Result> {
    public Params[] params;
}
