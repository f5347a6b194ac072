/*
 * Tracks one pre-projection flow and reports it as a single "tp_preproj" event. The states move
 * IDLE to DEV_SELECTING to UPS_REQUESTING to PRE_COMMIT to DONE, and UPS_REQUESTING is skipped
 * when no device is picked. Each entry point asserts the state it expects, so calls must come in
 * that order. Properties from the info, the picker result and the UPS result all go into mProp,
 * which commitResultUt sends with a fresh UUID.
 */
package com.yunos.tvhelper.ui.app.preproj;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TimeUtil;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.app.UiAppDef;

import java.util.Properties;
import java.util.UUID;

public class PreProjHandler implements UiApiDef.IDevpickerListener {

    /**
     * Collects every property sent with the final event; filled step by step and sent once.
     */
    private Properties mProp = new Properties();
    private Stat mStat = Stat.IDLE;
    /**
     * Started when a device is picked and read when the UPS result comes back, to give the time
     * cost in milliseconds.
     */
    private TimeUtil.TickCounter mElapsedTick = new TimeUtil.TickCounter();
    private final UiAppDef.PreProjInfo mPreProjInfo;

    private enum Stat {

        IDLE,
        DEV_SELECTING,
        UPS_REQUESTING,
        PRE_COMMIT,
        DONE;
    }

    private String tag() {
        return LogEx.tag(this);
    }

    public PreProjHandler(UiAppDef.PreProjInfo info) {
        AssertEx.logic(null != info);

        if (LogEx.need(LogExDef.LogLvl.INFO)) {
            LogEx.i(tag(), "hit, info: " + info.toString());
        }

        mPreProjInfo = info;
        // Info properties go in first, so later appends add to them.
        mPreProjInfo.toUtProp(mProp);

        if (!info.checkValid()) {
            AssertEx.logic(false);
        }
    }

    /**
     * May run only once, from IDLE. If info already has a device, the picker is skipped and caller
     * may be null.
     */
    final public void start(final Activity caller) {
        AssertEx.logic(Stat.IDLE == mStat);
        mStat = Stat.DEV_SELECTING;

        if (null != mPreProjInfo.mDev) { // with a selected dev
            LogEx.i(tag(), "hit, already selected dev");
            onDevsSelected(mPreProjInfo.mDev, UiApiDef.DevpickerSource.UNKNOWN);
        } else {
            AssertEx.logic(null != caller);
            LogEx.i(tag(), "hit, caller: " + caller.getClass().getName());
            UiApiDef.DevpickerOpt opt = new UiApiDef.DevpickerOpt();
            opt.mUseLastDevIfAvailable = mPreProjInfo.mUseLastDevIfAvailable;
            UiApi.devpickerApi().openDevpicker(caller, opt, this);
        }
    }

    @Override
    public void onDevsSelected(@Nullable Client dev, final UiApiDef.DevpickerSource emSource) {
        // Reached from start directly or from the devpicker; a second call would fail here, since
        // the state has moved on.
        AssertEx.logic("unexpected stat: " + mStat, Stat.DEV_SELECTING == mStat);
        LogEx.i(tag(), "hit");

        if (null != dev) {
            mStat = Stat.UPS_REQUESTING;
            mElapsedTick.start();
        } else {
            // Picking no device ends the flow at once with no UPS timing properties.
            mStat = Stat.PRE_COMMIT;
            commitResultUt();
        }
    }

    /**
     * Must arrive while still DEV_SELECTING, that is before onDevsSelected moves the state on.
     */
    final public void onDevpickerResult(final UiAppDef.DevpickerResult result) {
        AssertEx.logic(null != result);
        LogEx.i(tag(), "result: " + result.toString());
        AssertEx.logic("unexpected stat: " + mStat, Stat.DEV_SELECTING == mStat);
        result.toUtProp(mProp);
    }

    final public void onUpsResult(int errCode, String extra) {
        LogEx.i(tag(), "err code: " + errCode + ", extra: " + extra);
        AssertEx.logic("unexpected stat: " + mStat, Stat.UPS_REQUESTING == mStat);

        mStat = Stat.PRE_COMMIT;

        // The elapsed time is read before commitResultUt stops the counter. A null extra is sent
        // as "null".
        PropUtil.appendProp(mProp, "preproj_ups_timecost", String.valueOf(mElapsedTick.elapsedMilliseconds()),
                "preproj_ups_errcode", String.valueOf(errCode),
                "preproj_ups_extra", String.valueOf(extra));
        commitResultUt();
    }

    private void commitResultUt() {
        AssertEx.logic("unexpected stat: " + mStat, Stat.PRE_COMMIT == mStat);

        mStat = Stat.DONE;
        mElapsedTick.stop();

        // The UUID is added only here, so it is present only if the event was already committed.
        if (mProp.containsKey("preproj_uuid")) {
            AssertEx.logic(false);
        }

        PropUtil.appendProp(mProp, "preproj_uuid", UUID.randomUUID().toString());
        SupportApi.api().ut().commitEvt("tp_preproj", mProp);
    }

}
