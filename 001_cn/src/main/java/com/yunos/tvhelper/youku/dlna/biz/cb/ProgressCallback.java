package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.GetCurrentPositionCallback;

/**
 * The TV player's position, or the engine's error. Handed on the main thread to onDlnaSucc / onDlnaFailed,
 * which by default hand on to onProgress / onFailed; a cancelled callback hears nothing.
 */
public class ProgressCallback extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    public ProgressCallback(CallbackHandler cbs) {
        super(cbs);
    }

    public void onDlnaSucc(long position) {
        onProgress(position);
    }

    public void onDlnaFailed(int dlnaErrCode) {
        onFailed(dlnaErrCode);
    }

    public void onProgress(long position) {
    }

    public void onFailed(int err) {
    }

    /** Starts waiting; the engine answers through the callback returned. */
    public GetCurrentPositionCallback toMultiScreenCb() {
        runImp();
        return new GetCurrentPositionCallback() {
            @Override
            public void success(long position) {
                threadSwithCall(SUCCESS, position);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    public GetCurrentPositionCallback getCallback() {
        return toMultiScreenCb();
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            onDlnaSucc((Long) args[0]);
        } else {
            onDlnaFailed((Integer) args[0]);
        }
    }
}
