/*
 * Starts and stops the multi-screen UPnP engine by sending messages to a handler that runs off the
 * main thread. Init and release happen there, while restart() and isStarted() stay on the main
 * thread. restart() drops any pending start and stop, queues a release at once and an init 2000 ms
 * later. After init, a start check is posted back to the main thread to mark the engine started.
 * started is the main-thread flag; inited is the worker-side flag that makes init and release
 * idempotent.
 */
package com.yunos.tvhelper.youku.dlna.biz.entry;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.text.format.Formatter;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.youku.multiscreen.MultiScreen;
import com.yunos.lego.LegoApp;
import com.yunos.lego.Ut;

public class DlnaEntry {

    // ////////////////////////////////////////////////////////////////////////////////////
    // singleton

    public static DlnaEntry getInstance() {
        AssertUtil.check(instance != null);
        return instance;
    }

    private static DlnaEntry instance;

    // ////////////////////////////////////////////////////////////////////////////////////
    // biz state

    public boolean isStarted() {
        // Main thread only, since started is written there by the stop path and the start check.
        AssertUtil.check(ThreadUtil.isMainThread());
        return started;
    }

    /** restart upnp engine, only when called on the main thread. */
    public void restart() {
        // Calls from any other thread are ignored without effect.
        if (ThreadUtil.isMainThread()) {
            // The stop message goes out with no delay and the start with 2000 ms, so the worker
            // releases the engine before it inits again.
            stopEngine();
            startEngine();
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // biz

    @MainThread
    private void startEngine() {
        AssertUtil.check(ThreadUtil.isMainThread());
        LogEx.i(logTag(), "hit, is start: " + started);

        // started stays false until the start check sets it after init.
        started = false;

        // Cancelling first keeps at most one start pending; each call pushes the start to 2000 ms
        // after the latest call.
        handler.cancelType(MyHandler.MethodType.START_UPNP_ENGINE);
        handler.scheduleType(MyHandler.MethodType.START_UPNP_ENGINE, 2000);
    }

    @MainThread
    private void stopEngine() {
        AssertUtil.check(ThreadUtil.isMainThread());
        LogEx.i(logTag(), "hit, is start: " + started);

        started = false;

        // A start check posted by an earlier init must not mark the engine started after a stop.
        Ut.getMainHandler().removeCallbacks(startCheck);

        // Pending starts and stops are both dropped, so only this release stays queued.
        handler.cancelType(MyHandler.MethodType.START_UPNP_ENGINE);
        handler.cancelType(MyHandler.MethodType.STOP_UPNP_ENGINE);
        handler.scheduleType(MyHandler.MethodType.STOP_UPNP_ENGINE, 0);
    }

    @WorkerThread
    private void initEngine() {
        AssertUtil.check(!ThreadUtil.isMainThread());
        LogEx.i(logTag(), "hit, is start: " + inited);

        // Repeated init messages do nothing until a release clears inited.
        if (inited) {
            return;
        }

        // The gateway IP, the wifi's DHCP gateway, has to be set before MultiScreen.init().
        WifiManager wifiManager = (WifiManager) LegoApp.ctx().getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns the int gateway from DhcpInfo into dotted text.
        MultiScreen.setGatewayIp(Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway));

        long start = System.currentTimeMillis();
        // The error code is only logged; inited becomes true and the start check is posted
        // whatever init returns.
        int err = MultiScreen.init();

        long end = System.currentTimeMillis();
        LogEx.i(logTag(), "init result: " + err + ", time cost: " + (end - start));

        // The check runs on the main thread, where started is read and written.
        Ut.getMainHandler().post(startCheck);
        inited = true;
    }

    @WorkerThread
    private void releaseEngine() {
        AssertUtil.check(!ThreadUtil.isMainThread());
        LogEx.i(logTag(), "hit, is start: " + inited);

        if (!inited) {
            return;
        }

        // Cleared before the release, so a later init message runs again.
        inited = false;

        // Removes a start check that has not run yet, so it cannot mark a released engine as
        // started.
        Ut.getMainHandler().removeCallbacks(startCheck);

        long start = System.currentTimeMillis();
        int err = MultiScreen.release();

        long end = System.currentTimeMillis();
        LogEx.i(logTag(), "release result: " + err + ", time cost: " + (end - start));
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // start

    private Runnable startCheck;

    /**
     * log tag
     */
    final String logTag() {
        return LogEx.tag(this);
    }

    /** engine started or not */
    boolean started;

    /** engine inited or not */
    private boolean inited;

    // ////////////////////////////////////////////////////////////////////////////////////
    // handler

    private static class MyHandler extends Handler {

        enum MethodType {
            START_UPNP_ENGINE, STOP_UPNP_ENGINE;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what carries the MethodType ordinal set by scheduleType.
            MethodType type = MethodType.values()[msg.what];
            LogEx.i(owner.logTag(), "message: " + type);

            if (MethodType.START_UPNP_ENGINE == type) {
                owner.initEngine();
            } else if (MethodType.STOP_UPNP_ENGINE == type) {
                owner.releaseEngine();
            }
        }

        /**
         * The ordinal becomes msg.what and the varargs array msg.obj; the delay is in
         * milliseconds.
         */
        void scheduleType(MethodType type, int delayInMills, Object... obj) {
            sendMessageDelayed(obtainMessage(type.ordinal(), obj), delayInMills);
        }

        /**
         * Removes every queued message of that type, whatever its payload.
         */
        void cancelType(MethodType type) {
            removeMessages(type.ordinal());
        }

        private DlnaEntry owner;
    }

    private MyHandler handler;

}
