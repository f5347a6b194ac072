package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.GetTransportStateCallback;

/**
 * The TV player's transport state, or the engine's error. Handed on the main thread to onDlnaSucc / onDlnaFailed,
 * which by default hand on to onTransportState / onFailed; a cancelled callback hears nothing.
 */
public class TransportStateCallback extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    public TransportStateCallback(CallbackHandler cbs) {
        super(cbs);
    }

    public void onDlnaSucc(String state) {
        onTransportState(state);
    }

    public void onDlnaFailed(int dlnaErrCode) {
        onFailed(dlnaErrCode);
    }

    public void onTransportState(String state) {
    }

    public void onFailed(int err) {
    }

    /** Starts waiting; the engine answers through the callback returned. */
    public GetTransportStateCallback toMultiScreenCb() {
        runImp();
        return new GetTransportStateCallback() {
            @Override
            public void success(String state) {
                threadSwithCall(SUCCESS, state);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    public GetTransportStateCallback getCallback() {
        return toMultiScreenCb();
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            onDlnaSucc((String) args[0]);
        } else {
            onDlnaFailed((Integer) args[0]);
        }
    }
}
