// Stand-in for xUtils 2's com.lidroid.xutils.http.HttpHandler (outside code, not served): a
// running request; once cancelled its callback is no longer told.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
