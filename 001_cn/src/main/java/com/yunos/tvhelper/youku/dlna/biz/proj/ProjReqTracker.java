package com.yunos.tvhelper.youku.dlna.biz.proj;

import android.os.SystemClock;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.Properties;

/**
 * Follows one projection request from its start to its exit: how each step went and how long it
 * took, sent as one event when the projection exits.
 */
class ProjReqTracker {
    private long mStartTick;
    private final Properties mProps = new Properties();

    void start() {
        mStartTick = SystemClock.elapsedRealtime();
    }

    private String elapsed() {
        return String.valueOf(SystemClock.elapsedRealtime() - mStartTick);
    }

    void onPreBizResult(boolean succ, String failedReason) {
        PropUtil.put(mProps, "prebiz_succ", String.valueOf(succ), "prebiz_failed_reason", failedReason, "prebiz_ms", elapsed());
    }

    void onTrunkBizStart() {
        PropUtil.put(mProps, "trunkbiz_start_ms", elapsed());
    }

    void onProjReqResult(int urlCode, String retryErrCodes) {
        PropUtil.put(mProps, "projreq_result", String.valueOf(urlCode), "projreq_retry_err_codes", retryErrCodes, "projreq_ms", elapsed());
    }

    /** Only the first success counts. */
    void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        if (!mProps.containsKey("projsucc_reason")) {
            PropUtil.put(mProps, "projsucc_reason", reason.name(), "projsucc_mode", mode.name(), "projsucc_ms", elapsed());
        }
    }

    void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
        Properties props = new Properties();
        props.putAll(mProps);
        PropUtil.put(props, "projexit_reason", reason.name(), "projexit_ms", elapsed());
        DlnaProjMgr.getInst().addUtPropIf(props);
        SupportApi.api().ut().commitEvt("tp_proj_req", props);
    }

    void closeObj() {
        mProps.clear();
    }
}
