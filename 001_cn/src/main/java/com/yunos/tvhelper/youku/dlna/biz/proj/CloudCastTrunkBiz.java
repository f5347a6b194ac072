/*
 * Runs one cloud-cast projection session for the current request. It starts the cast and retries
 * failed starts, or, for a tracking request, only reports success. It forwards play, pause, seek
 * and volume, and polls player state, progress, volume, media info and open-platform player info.
 * Each poll re-schedules itself through the handler until closeObj cancels the messages. Callbacks
 * share one CallbackHandler group so they can be cancelled together, and results go to
 * DlnaProjMgr.
 */
package com.yunos.tvhelper.youku.dlna.biz.proj;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renretra.lib.dlnaopenplatform.DopComDef;
import com.renretra.lib.dlnaopenplatform.biz.DopGetPlayerInfoReq;
import com.renretra.lib.dlnaopenplatform.biz.DopGetPlayerInfoResp;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.CloudMultiScreen;
import com.youku.multiscreen.DlnaOpenPlatform;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef;
import com.yunos.tvhelper.youku.dlna.biz.cb.CallbackHandler;
import com.yunos.tvhelper.youku.dlna.biz.cb.MediaInfoCallback;
import com.yunos.tvhelper.youku.dlna.biz.cb.ProgressCallback;
import com.yunos.tvhelper.youku.dlna.biz.cb.StartReqCallback;
import com.yunos.tvhelper.youku.dlna.biz.cb.TransportStateCallback;
import com.yunos.tvhelper.youku.dlna.biz.cb.VolumeCallback;

import java.util.ArrayList;
import java.util.List;

import tb.ProjExtraProvider;

public class CloudCastTrunkBiz implements ProjTrunkBiz {

    private String logTag() {
        return LogEx.tag(this);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ctor

    CloudCastTrunkBiz() {
        LogEx.i(logTag(), "hit");

        // Read once here; every later method uses this reference until closeObj sets it to null.
        req = DlnaApiProvider.getInstance().proj().req();
        // Groups every callback created here, so closeObj can cancel them together.
        callbackGroup = new CallbackHandler();
    }

    @Override
    public void closeObj() {
        LogEx.i(logTag(), "hit");

        // Removing the messages ends every polling loop and any queued retry or tracking report.
        handler.cancelAll();
        // Resets the retry count, which is the size of this list.
        reqErrCodes.clear();

        if (null != callbackGroup) {
            callbackGroup.cancelAll();
            callbackGroup = null;
        }

        // The player-info listener checks for a null req, since its reply is not in callbackGroup
        // and can still arrive after this.
        req = null;
    }


    // ///////////////////////////////////////////////////////////////////////////////////////////
    // request

    @Override
    public void start() {
        // A tracking request sends no start command: the client is selected by UUID and success is
        // reported later, from the handler.
        if (req.isTracking()) {
            LogEx.i(logTag(), "will tracking");

            CloudMultiScreen.setCurrentClient(req.mDev.getDeviceUuid());
            handler.scheduleType(MyHandler.MethodType.TRACKING, 0);

            return;
        }

        // Every attempt, retries included, issues a new startAsync whose callback belongs to
        // callbackGroup.
        CloudMultiScreen.startAsync(req.mDev, req.mUrl, ProjExtraProvider.getInstance().getExtra(), 0L, 0L, new StartReqCallback(callbackGroup) {
            @Override
            public void onSucc() {
                handleResult(0);
            }

            @Override
            public void onFailed(int err) {
                handleResult(err);
            }

            void handleResult(int err) {
                // Each attempt's result is appended, so the list size equals the attempts made so
                // far.
                reqErrCodes.add(String.valueOf(err));

                boolean willRetry = false;

                if (0 == err) {
                    LogEx.i(logTag(), "req succ");

                } else {
                    // Retry while earlier attempts number fewer than the limit. With
                    // maxReqRetryCnt() = 2: first failure, size 1, 0 < 2, retry; second, size 2, 1
                    // < 2, retry; third, size 3, 2 < 2 is false, so the failure is reported after
                    // three attempts.
                    willRetry = (reqErrCodes.size() - 1 < ProjConfig.maxReqRetryCnt());

                    LogEx.i(logTag(), "err: " + err + ", req cnt: " + reqErrCodes.size() + ", will retry: " + willRetry);
                }

                if (willRetry) {
                    // REQ_RETRY calls start() again after reqRetryDelay() ms, which checks the
                    // tracking case again.
                    handler.scheduleType(MyHandler.MethodType.REQ_RETRY, ProjConfig.reqRetryDelay());

                } else {
                    // Reports the last code plus the full history; a failure with code 5 followed
                    // by a success gives err 0 and "5 0".
                    DlnaProjMgr.getInst().onProjReqResult(err, TextUtils.join(" ", reqErrCodes));
                }
            }
        }.getCallback());
    }

    @Override
    public void stop() {
        CloudMultiScreen.stopAsync(null);
    }

    @Override
    public void play() {
        // Cancels the state query in flight, so its reply cannot overwrite the state reported
        // below.
        if (null != transportStateCb) {
            transportStateCb.cancel();
        }

        // Restarting the state poll makes the next query run a full interval after this command.
        handler.cancelType(MyHandler.MethodType.UPDATE_PLAYER_STAT);
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_STAT, ProjConfig.playerStatInterval());

        CloudMultiScreen.playAsync(null);

        // The expected state is only reported once the projection API says player state is ready.
        if (DlnaApiProvider.getInstance().proj().isPlayerStatReady()) {
            DlnaProjMgr.getInst().onPlayerStat(DlnaPublic.DlnaPlayerStat.PLAYING);
        }
    }

    @Override
    public void pause() {
        if (null != transportStateCb) {
            transportStateCb.cancel();
        }

        // Same sequence as play(): stale query cancelled, poll restarted, command sent,
        // PAUSED_PLAYBACK reported if ready.
        handler.cancelType(MyHandler.MethodType.UPDATE_PLAYER_STAT);
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_STAT, ProjConfig.playerStatInterval());

        CloudMultiScreen.pauseAsync(null);

        if (DlnaApiProvider.getInstance().proj().isPlayerStatReady()) {
            DlnaProjMgr.getInst().onPlayerStat(DlnaPublic.DlnaPlayerStat.PAUSED_PLAYBACK);
        }
    }

    @Override
    public void seek(int progInMills) {
        // A position query in flight could report the position before the seek, so it is cancelled
        // and the next poll delayed a full interval.
        if (null != progressCb) {
            progressCb.cancel();
        }

        handler.cancelType(MyHandler.MethodType.UPDATE_PLAYER_PROG);
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_PROG, ProjConfig.playerProgInterval());

        CloudMultiScreen.seekAsync(progInMills, null);

        // Progress readiness is read from DlnaProjMgr, while play and pause check the projection
        // API.
        if (DlnaProjMgr.getInst().isPlayerProgReady()) {
            DlnaProjMgr.getInst().onPlayerProgress(progInMills);
        }
    }

    @Override
    public void setVolume(int val) {
        if (null != volumeCb) {
            volumeCb.cancel();
        }

        handler.cancelType(MyHandler.MethodType.UPDATE_PLAYER_VOLUME);
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_VOLUME, ProjConfig.playerVolumeInterval());

        CloudMultiScreen.setVolumeAsync(val, null);
        // The new volume is reported at once, with no readiness check, before the player confirms
        // it.
        DlnaProjMgr.getInst().onPlayerVolume(val);
    }

    @Override
    public void onProjReqComplete() {
        LogEx.i(logTag(), "hit");

        // State and progress polling start when the request completes; each then keeps
        // re-scheduling itself.
        syncPlayerStat();
        syncPlayerProg();
    }

    @Override
    public void onProjSucc() {
        LogEx.i(logTag(), "hit");

        // Volume, media info and player-info polling start only after the projection succeeds.
        syncVolume();
        syncMediaInfo();

        syncDopPlayerInfo();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // request state

    private DlnaPublic.DlnaProjReq req;
    /**
     * One decimal string per start attempt; its size drives the retry limit.
     */
    private List<String> reqErrCodes = new ArrayList<String>();

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // handler

    private static class MyHandler extends Handler {
        MyHandler(CloudCastTrunkBiz me) {
            AssertUtil.check(null != me);
            owner = me;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what carries the MethodType ordinal set by scheduleType; an out-of-range value
            // throws.
            MethodType type = MethodType.values()[msg.what];
            if (MethodType.TRACKING == type) {
                // No start command was sent, so success is reported with code 0 and the history
                // "0".
                DlnaProjMgr.getInst().onProjReqResult(0, String.valueOf(0));

            } else if (MethodType.REQ_RETRY == type) {
                owner.start();

            } else if (MethodType.UPDATE_PLAYER_STAT == type) {
                owner.syncPlayerStat();

            } else if (MethodType.UPDATE_PLAYER_PROG == type) {
                owner.syncPlayerProg();

            } else if (MethodType.UPDATE_PLAYER_VOLUME == type) {
                owner.syncVolume();

            } else if (MethodType.UPDATE_PLAYER_MEDIAINFO == type) {
                owner.syncMediaInfo();

            } else if (MethodType.UPDATE_DOP_PLAYER_INFO == type) {
                owner.syncDopPlayerInfo();
            }
        }

        enum MethodType {
            TRACKING,
            REQ_RETRY,

            UPDATE_PLAYER_STAT,
            UPDATE_PLAYER_PROG,
            UPDATE_PLAYER_VOLUME,
            UPDATE_PLAYER_MEDIAINFO,
            UPDATE_DOP_PLAYER_INFO;
        }

        /**
         * The ordinal becomes msg.what and the varargs array msg.obj; the delay is in
         * milliseconds.
         */
        void scheduleType(MethodType type, int delayInMills, Object... obj) {
            sendMessageDelayed(obtainMessage(type.ordinal(), obj), delayInMills);
        }

        void cancelType(MethodType type) {
            removeMessages(type.ordinal());
        }

        /**
         * Removes queued messages of every type, ending all polling loops.
         */
        void cancelAll() {
            for (MethodType type : MethodType.values()) {
                removeMessages(type.ordinal());
            }
        }

        private CloudCastTrunkBiz owner;
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so this
     * object must be built on a thread that has one, and every message runs there.
     */
    private MyHandler handler = new MyHandler(this);

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // sub biz

    private CallbackHandler callbackGroup;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // 1 player state

    private TransportStateCallback transportStateCb;

    private void syncPlayerStat() {
        // A fresh callback on each poll; the field holds only the latest one, which play and pause
        // cancel.
        transportStateCb = new TransportStateCallback(callbackGroup) {
            @Override
            public void onTransportState(String state) {
                updateState(state);
            }

            @Override
            public void onFailed(int err) {
                // A failed query reports NONE rather than keeping the previous state.
                updateState(DlnaPublic.DlnaPlayerStat.NONE.name());
            }

            private void updateState(String state) {
                // safeValueOf maps the reply string to the enum; NONE.name() from the failure path
                // goes through the same mapping.
                DlnaPublic.DlnaPlayerStat stat = DlnaPublic.DlnaPlayerStat.safeValueOf(state);
                DlnaPublic.DlnaPlayerStat converted = stat;

                // this manufacturer's TRANSITIONING state is treated as PLAYING
                if (req.mDev.getManufacturer().equalsIgnoreCase("Corporation 2.0")
                        && DlnaPublic.DlnaPlayerStat.TRANSITIONING == stat) {
                    converted = DlnaPublic.DlnaPlayerStat.PLAYING;
                }

                DlnaProjMgr.getInst().onPlayerStat(converted);
            }
        };

        // The query plus the re-schedule form the loop: each pass arms the next one after
        // playerStatInterval().
        CloudMultiScreen.getTransportStateAsync(transportStateCb.getCallback());
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_STAT, ProjConfig.playerStatInterval());
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // 2 player progress

    private ProgressCallback progressCb;

    private void syncPlayerProg() {
        // This returns before re-scheduling, so progress polling never starts for live streams.
        if (req.mMode.mIsLive) {
            // no progress for live video
            return;
        }

        progressCb = new ProgressCallback(callbackGroup) {
            @Override
            public void onProgress(long prog) {
                // Zero and negative positions are dropped, so the last reported progress stays in
                // place.
                if (prog <= 0) {
                    LogEx.i(logTag(), "skip progress: " + prog);
                    return;
                }

                long converted = prog;

                // clamp to the duration
                if (prog > req.mDuration) {
                    // With mDuration 60000, a reported 61000 becomes 60000.
                    converted = req.mDuration;
                }

                DlnaProjMgr.getInst().onPlayerProgress((int)converted);
            }

            @Override
            public void onFailed(int err) {
            }
        };

        // Each pass arms the next after playerProgInterval(); seek() restarts this timer.
        CloudMultiScreen.getCurrentPositionAsync(progressCb.getCallback());
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_PROG, ProjConfig.playerProgInterval());
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // 3 player volume

    private VolumeCallback volumeCb;

    private void syncVolume() {
        // A fresh callback on each poll; setVolume cancels only the latest.
        volumeCb = new VolumeCallback(callbackGroup) {
            @Override
            public void onVolume(int val) {
                // Out-of-range player values are bounded by clampPercent before being forwarded.
                DlnaProjMgr.getInst().onPlayerVolume(DlnaPublic.clampPercent(val));
            }

            @Override
            public void onFailed(int err) {
            }
        };

        CloudMultiScreen.getVolumeAsync(volumeCb.getCallback());
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_VOLUME, ProjConfig.playerVolumeInterval());

    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // 4 play info

    private void syncMediaInfo() {
        // Each field is forwarded only when valid: a non-empty uri, non-empty metadata, a duration
        // above zero. The others are logged and skipped.
        CloudMultiScreen.getMediaInfoAsync(new MediaInfoCallback(callbackGroup) {
            @Override
            public void onMediaInfo(String uri, String meta, final long duration) {
                if (StrUtil.isValidStr(uri)) {
                    DlnaProjMgr.getInst().onPlayerUri(uri);
                } else {
                    LogEx.i(logTag(), "empty uri");
                }

                if (StrUtil.isValidStr(meta)) {
                    DlnaProjMgr.getInst().onPlayerMetadata(meta);
                } else {
                    LogEx.i(logTag(), "empty metadata");
                }

                if (duration > 0) {
                    DlnaProjMgr.getInst().onPlayerDuration(duration);
                } else {
                    LogEx.i(logTag(), "invalid duration");
                }
            }

            @Override
            public void onFailed(int err) {
            }
        }.getCallback());

        // No field holds this callback, so only closeObj, through callbackGroup and the handler,
        // stops this loop.
        handler.scheduleType(MyHandler.MethodType.UPDATE_PLAYER_MEDIAINFO, ProjConfig.mediaInfoInterval());
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // dop player info

    private DlnaDef.IDopReqListener<DopGetPlayerInfoResp> dopListener = new DlnaDef.IDopReqListener() {

        @Override
        public void onDopReqSucc(DopComDef.BaseDopReq req, @NonNull IDataObj respObj) {
            // The listener is declared raw, so the response is cast to DopGetPlayerInfoResp here.
            onPlayerInfoResp(req, (DopGetPlayerInfoResp) respObj);
        }

        public void onPlayerInfoResp(DopComDef.BaseDopReq req, @NonNull DopGetPlayerInfoResp resp) {
            LogEx.i(logTag(), "player info, dop succ");

            // The outer request is reached through CloudCastTrunkBiz.this because the parameter
            // req shadows it; null means closeObj has run.
            if (null == CloudCastTrunkBiz.this.req) {
                return;
            }

            // RENRETRA_DONGLE devices are always treated as supporting play speed
            if(CloudCastTrunkBiz.this.req.mDev.getModelDescription().contains("RENRETRA_DONGLE")) {
                // Only the support flag is overridden; mSpeed is passed on as received.
                resp.mSupportPlayspeed = true;
            }

            DlnaProjMgr.getInst().onPlayerPlaySpeed(resp.mSupportPlayspeed, resp.mSpeed);
        }

        @Override
        public void onDopReqFailed(DopComDef.BaseDopReq req, DlnaDef.DopReqErrCode emErr) {
            LogEx.w(logTag(), "player info, dop failed: " + emErr);
        }
    };

    private void syncDopPlayerInfo() {
        // This local req shadows the field; the target device comes from this.req.
        DopGetPlayerInfoReq req = new DopGetPlayerInfoReq();
        // The loop continues only while commitReq returns true; a rejected commit ends player-info
        // polling until onProjSucc runs again.
        if (DlnaOpenPlatform.getInst().commitReq(this.req.mDev, req, DopGetPlayerInfoResp.class, dopListener)) {
            handler.scheduleType(MyHandler.MethodType.UPDATE_DOP_PLAYER_INFO, ProjConfig.dopPlayerInfoInterval());
        }
    }
}
