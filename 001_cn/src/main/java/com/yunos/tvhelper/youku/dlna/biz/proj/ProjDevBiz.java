package com.yunos.tvhelper.youku.dlna.biz.proj;

import com.yunos.lego.LegoApp;

/**
 * The step before a projection to a TV on the LAN: the device was found by the search, so it is
 * ready; the result is told on the main thread, unless the step is closed first.
 */
class ProjDevBiz {
    private final Runnable mResult = new Runnable() {
        @Override
        public void run() {
            DlnaProjMgr.getInst().onPreBizResult(true, "");
        }
    };

    void start() {
        LegoApp.handler().post(mResult);
    }

    void closeObj() {
        LegoApp.handler().removeCallbacks(mResult);
    }
}
