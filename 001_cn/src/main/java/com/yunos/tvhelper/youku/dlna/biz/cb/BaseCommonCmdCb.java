package com.yunos.tvhelper.youku.dlna.biz.cb;

import com.youku.multiscreen.callback.CommonCmdCallback;

/** A common command's answer from the engine, handed on the main thread to new_success or new_failure. */
public abstract class BaseCommonCmdCb extends DlnaCb {

    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;

    protected BaseCommonCmdCb(CallbackHandler cbs) {
        super(cbs);
    }

    public abstract void new_success(String result);

    public abstract void new_failure(int errCode);

    /** Starts waiting; the engine answers through the callback returned. */
    public CommonCmdCallback run() {
        runImp();
        return new CommonCmdCallback() {
            @Override
            public void success(String data) {
                threadSwithCall(SUCCESS, data);
            }

            @Override
            public void failure(int errorCode) {
                threadSwithCall(FAILURE, errorCode);
            }
        };
    }

    @Override
    void onMsg(int methodName, Object[] args) {
        if (SUCCESS == methodName) {
            new_success((String) args[0]);
        } else {
            new_failure((Integer) args[0]);
        }
    }
}
