/*
 * Reports a failed connection attempt to the detector's connect listener, passing its current
 * connection.
 */
package com.yunos.tvhelper.idc.biz.detect;

class ErrorTask implements Runnable {
    final IdcDetector outer;
    ErrorTask(IdcDetector outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.connListener.onConnect(outer.conn, false);
    }
}
