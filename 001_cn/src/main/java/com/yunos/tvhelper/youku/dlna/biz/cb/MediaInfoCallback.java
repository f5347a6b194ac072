package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.GetMediaInfoCallback;

/**
 * What the TV player plays (its uri, metadata and duration), or the engine's error. Handed on the main thread to onDlnaSucc / onDlnaFailed,
 * which by default hand on to onMediaInfo / onFailed; a cancelled callback hears nothing.
 */
public class MediaInfoCallback extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    public MediaInfoCallback(CallbackHandler cbs) {
        super(cbs);
    }

    public void onDlnaSucc(String uri, String metaData, long duration) {
        onMediaInfo(uri, metaData, duration);
    }

    public void onDlnaFailed(int dlnaErrCode) {
        onFailed(dlnaErrCode);
    }

    public void onMediaInfo(String uri, String metaData, long duration) {
    }

    public void onFailed(int err) {
    }

    /** Starts waiting; the engine answers through the callback returned. */
    public GetMediaInfoCallback toMultiScreenCb() {
        runImp();
        return new GetMediaInfoCallback() {
            @Override
            public void success(String uri, String metaData, long duration) {
                threadSwithCall(SUCCESS, uri, metaData, duration);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    public GetMediaInfoCallback getCallback() {
        return toMultiScreenCb();
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            onDlnaSucc((String) args[0], (String) args[1], (Long) args[2]);
        } else {
            onDlnaFailed((Integer) args[0]);
        }
    }
}
