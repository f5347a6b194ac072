package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.GetVolumeCallback;

/**
 * The TV player's volume, or the engine's error. Handed on the main thread to onDlnaSucc / onDlnaFailed,
 * which by default hand on to onVolume / onFailed; a cancelled callback hears nothing.
 */
public class VolumeCallback extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    public VolumeCallback(CallbackHandler cbs) {
        super(cbs);
    }

    public void onDlnaSucc(int volume) {
        onVolume(volume);
    }

    public void onDlnaFailed(int dlnaErrCode) {
        onFailed(dlnaErrCode);
    }

    public void onVolume(int volume) {
    }

    public void onFailed(int err) {
    }

    /** Starts waiting; the engine answers through the callback returned. */
    public GetVolumeCallback toMultiScreenCb() {
        runImp();
        return new GetVolumeCallback() {
            @Override
            public void success(int volume) {
                threadSwithCall(SUCCESS, volume);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    public GetVolumeCallback getCallback() {
        return toMultiScreenCb();
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            onDlnaSucc((Integer) args[0]);
        } else {
            onDlnaFailed((Integer) args[0]);
        }
    }
}
