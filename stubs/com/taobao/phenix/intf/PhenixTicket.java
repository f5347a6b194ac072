// Stands in for Phenix's request ticket (Taobao image library, not served): cancelling it drops the
// request's callbacks.
package com.taobao.phenix.intf;

public class PhenixTicket {
    private final String url;
    private volatile boolean cancelled;

    public PhenixTicket(String url) {
        this.url = url;
    }

    public boolean cancel() {
        boolean was = cancelled;
        cancelled = true;
        return !was;
    }

    public boolean isDone() {
        return cancelled;
    }

    public String getUrl() {
        return url;
    }
}
