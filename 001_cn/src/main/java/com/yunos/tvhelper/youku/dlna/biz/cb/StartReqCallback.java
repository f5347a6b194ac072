package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.ActionCallback;

/**
 * The answer to a projection start: done, or the engine's error. Handed on the main thread to onDlnaSucc / onDlnaFailed,
 * which by default hand on to onSucc / onFailed; a cancelled callback hears nothing.
 */
public class StartReqCallback extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    public StartReqCallback(CallbackHandler cbs) {
        super(cbs);
    }

    public void onDlnaSucc() {
        onSucc();
    }

    public void onDlnaFailed(int dlnaErrCode) {
        onFailed(dlnaErrCode);
    }

    public void onSucc() {
    }

    public void onFailed(int err) {
    }

    /** Starts waiting; the engine answers through the callback returned. */
    public ActionCallback toMultiScreenCb() {
        runImp();
        return new ActionCallback() {
            @Override
            public void success() {
                threadSwithCall(SUCCESS);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    public ActionCallback getCallback() {
        return toMultiScreenCb();
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            onDlnaSucc();
        } else {
            onDlnaFailed((Integer) args[0]);
        }
    }
}
