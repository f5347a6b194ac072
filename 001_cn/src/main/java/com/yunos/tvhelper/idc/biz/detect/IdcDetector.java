/*
 * Probes a single device by opening an IDC TCP connection to its address and reports success or
 * failure to the detector listener. detect() builds the connection and starts connecting. The
 * connect listener delivers the outcome later, or ErrorTask does when the connection cannot even
 * be created. State lives in stat and conn, which the callback resets before notifying.
 */
package com.yunos.tvhelper.idc.biz.detect;

import com.renretra.tv.lib.ali_tvidclib.conn.IdcConnection;
import com.renretra.tv.lib.ali_tvidclib.conn.IdcTcpSock;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Assert;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.idc.api.IdcPublic;
import com.yunos.tvhelper.idc.biz.comm.IdcDevInfo;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Lifecycle: the constructor takes the device and the listener and sets INITED. detect() needs
 * INITED and moves to DETECTING. The connect callback returns to IDLE.
 * Each detect() ends in exactly one onDetectResult call: a DevInfo on success, null on failure.
 */
public class IdcDetector implements IdcPublic.IIdcDetector {

    private enum Stat {
        IDLE,
        INITED,
        DETECTING;
    }

    private IdcPublic.IIdcDetectorListener listener;
    private IdcDevInfo dev;
    private Stat stat;
    /**
     * Package-private, like conn, so ErrorTask can invoke it with the detector's connection.
     */
    IdcConnection.IIdcOnConnect connListener = new IdcConnection.IIdcOnConnect() {
        @Override
        public void onConnect(IdcConnection conn, boolean bSucc) {
            LogEx.d(logTag(), "connection callback: " + bSucc);
            // ErrorTask runs after detect() has left conn null and so passes null, which this
            // check accepts.
            Assert.check(null == conn || IdcDetector.this.conn == conn);
            Assert.check("unexpected stat: " + stat, Stat.DETECTING == stat);
            Assert.check(null != listener);
            // Stat becomes IDLE and never INITED again, so a detector can run detect() at most
            // once; a second call fails the INITED check.
            stat = Stat.IDLE;
            IdcDetector.this.conn = null;
            if (bSucc) {
                IdcPublic.DevInfo devInfo = dev.toDevInfo();
                listener.onDetectResult(IdcDetector.this, devInfo);
            } else {
                listener.onDetectResult(IdcDetector.this, null);
            }
        }
    };
    IdcConnection conn;

    // reports a failed connect when the connection could not be created
    private Runnable errorTask = new ErrorTask(this);

    public IdcDetector(IdcDevInfo dev, IdcPublic.IIdcDetectorListener listener) {
        this.dev = dev;
        this.listener = listener;
        stat = Stat.INITED;
    }

    private String logTag() {
        return LogEx.tag(this);
    }

    @Override
    public String toString() {
        return "[stat: " + stat
                + ", dev: " + dev.toString()
                + ", listener: " + listener
                + "]";
    }

    @Override
    public void detect() {
        Assert.check("unexpected stat: " + stat, Stat.INITED == stat);
        stat = Stat.DETECTING;

        try {
            Assert.check(null == conn);
            conn = new IdcConnection(new IdcTcpSock(new InetSocketAddress(dev.ip, dev.port)));
        } catch (IOException e) {
            LogEx.e(logTag(), e.toString());
            // Posting defers the failure report to the app handler instead of calling the listener
            // from inside detect().
            LegoApp.handler().post(errorTask);
            conn = null;
        }

        if (null != conn) {
            conn.connect(connListener);
        }
    }

    @Override
    public String getToDetectIp() {
        // Valid while INITED or DETECTING; once the result has been delivered the state is IDLE
        // and this check fails.
        Assert.check("stat should not be idle", stat != Stat.IDLE);
        Assert.check(null != dev);
        Assert.check(StrUtil.isValidIp(dev.ip));
        return dev.ip;
    }
}
