/*
 * Base for one-shot callbacks that are delivered on the main thread. An instance is built on the
 * main thread in IDLE state, and setTimeout may only be called while it is still IDLE. runImp
 * moves it to RUNNING, registers it with its CallbackHandler and optionally posts a timeout. Other
 * threads use threadSwithCall to post named calls to the Handler, which passes them to onMsg. The
 * first delivered call or timeout runs closeObj before dispatch, so anything that arrives later
 * finds the state DONE and is dropped. cancelCall raises a per-name generation so that calls
 * already posted under that name are discarded.
 */
package com.yunos.tvhelper.youku.dlna.biz.cb;

import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.Check;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Logger;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ThreadUtils;

abstract class DlnaCb {

    private String tag() {
        return Logger.tagOf(this);
    }

    private enum DlnaCbStat {
        IDLE,
        RUNNING,
        DONE
    }

    private static class MyHandler extends Handler {

        enum MethodType {
            DLNA_CB,
            TIMEOUT
        }

        private DlnaCb owner;

        MyHandler(DlnaCb owner) {
            Check.check(null != owner);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what holds a MethodType ordinal set by threadSwithCall or runImp.
            MethodType mt = MethodType.values()[msg.what];
            // Drops calls posted before a cancelCall for the same name.
            if (MethodType.DLNA_CB == mt && msg.arg2 != owner.callGen(msg.arg1)) {
                return;
            }
            // Messages that arrive before runImp or after closeObj are logged and ignored.
            if (DlnaCbStat.RUNNING != owner.mStat) {
                Logger.debug(owner.tag(), "" + mt
                        + ", invalid stat: " + owner.mStat
                        + ", cb: " + owner.getClass().getName());
                return;
            }

            Check.check(owner.getClass().getName(), null != owner.mCbs);
            if (!owner.mCbs.hasCb(owner)) {
                Logger.debug(owner.tag(), "" + mt
                        + ", unexpected cb: " + owner.getClass().getName());
                return;
            }

            // Closing before dispatch removes the pending timeout or any other queued message and
            // unregisters the object. As a result, at most one of onMsg and onTimeout runs.
            owner.closeObj();

            if (MethodType.DLNA_CB == mt) {
                owner.onMsg(msg.arg1, (Object[]) msg.obj);
            } else if (MethodType.TIMEOUT == mt) {
                owner.onTimeout();
            }
        }

        void cancelAll() {
            for (MethodType mt : MethodType.values()) {
                removeMessages(mt.ordinal());
            }
        }

    }

    abstract void onMsg(int methodName, Object[] args);

    private DlnaCbStat mStat;
    private MyHandler mHandler = new MyHandler(this);
    private CallbackHandler mCbs;

    private int mTimeout;

    /**
     * Class-wide counter that gives each instance the next request index. It is only advanced in
     * the constructor, which must run on the main thread.
     */
    private static int s_mReqIdx;
    private int mReqIdx;

    /**
     * Generation per call name. SparseIntArray.get returns 0 for a name that was never cancelled.
     * It is guarded by its own monitor because both posting and cancelling may happen off the main
     * thread.
     */
    private final SparseIntArray mCallGens = new SparseIntArray();

    private int callGen(int name) {
        synchronized (mCallGens) {
            return mCallGens.get(name);
        }
    }

    DlnaCb(CallbackHandler cbs) {
        Check.check(ThreadUtils.isMainThread());
        Check.check(null != cbs);

        mStat = DlnaCbStat.IDLE;
        mReqIdx = s_mReqIdx++;

        mCbs = cbs;
    }

    void closeObj() {
        Check.check(ThreadUtils.isMainThread());

        mHandler.cancelAll();

        if (null != mCbs) {
            mCbs.unregisterCb(this);
            mCbs = null;
        }

        // After closing, getReqIdx fails its check because the index is -1.
        mReqIdx = -1;

        mStat = DlnaCbStat.DONE;
    }

    public void cancel() {
        closeObj();
    }

    public void setTimeout(int millis) {
        Check.check(ThreadUtils.isMainThread());

        Check.check("invalid stat: " + mStat, DlnaCbStat.IDLE == mStat);

        mTimeout = millis;
    }

    protected void onTimeout() {
    }

    void runImp() {
        Check.check(ThreadUtils.isMainThread());

        Check.check("invalid stat: " + mStat, DlnaCbStat.IDLE == mStat);

        mStat = DlnaCbStat.RUNNING;
        mCbs.registerCb(this);

        // A timeout of zero or below, including the default 0, posts no timeout.
        if (this.mTimeout > 0) {
            mHandler.sendEmptyMessageDelayed(MyHandler.MethodType.TIMEOUT.ordinal()
                    , this.mTimeout);
        }
    }

    int getReqIdx() {
        Check.check(mReqIdx >= 0);
        return mReqIdx;
    }

    // 使用方的 name 可任意, 最终会 dispatch 到 onMsg 回调
    void threadSwithCall(int name, Object... args) {
        // arg1 carries the name and arg2 the generation at post time. For example, after one
        // cancelCall(3) the generation for 3 is 1, so a message posted earlier with generation 0
        // no longer matches and is dropped.
        mHandler.sendMessage(mHandler.obtainMessage(MyHandler.MethodType.DLNA_CB.ordinal(), name, callGen(name), args));
    }

    void cancelCall(int name) {
        synchronized (mCallGens) {
            mCallGens.put(name, mCallGens.get(name) + 1);
        }
    }

}
