/*
 * Drives one DLNA projection session: it starts playback of the current request's URL on the
 * target device, retries failed starts, forwards play, pause, seek and volume commands, and polls
 * the device for state, progress, volume, media info and open-platform player info. Each result
 * goes to DlnaProjMgr. A private Handler carries both the retry and the polling. Each sync method
 * sends one async query and then posts a delayed message whose handling calls that same method
 * again, so each loop keeps running until closeObj cancels all messages. onProjReqComplete starts
 * the state and progress loops, and onProjSucc starts the volume, media info and player info
 * loops.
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
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.DlnaOpenPlatform;
import com.youku.multiscreen.MultiScreen;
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

import tb.ProjMetaProvider;

class DlnaProjTrunkBiz implements ProjTrunkBiz {

    /**
     * Turns each delayed message back into a call on the owning trunk. Message.what carries a
     * MethodType ordinal, and handleMessage maps it back through values(), so what must be a valid
     * ordinal or the lookup throws.
     */
    private static class MyHandler extends Handler {

        /**
         * One message kind per deferred action. The ordinal doubles as Message.what, so cancelling
         * a kind removes all of its pending messages.
         */
        enum MethodType {
            TRACKING, REQ_RETRY, UPDATE_PLAYER_STAT, UPDATE_PLAYER_PROG, UPDATE_PLAYER_VOLUME,
            UPDATE_PLAYER_MEDIAINFO, UPDATE_DOP_PLAYER_INFO,
        }

        private DlnaProjTrunkBiz trunk;

        MyHandler(DlnaProjTrunkBiz me) {
            AssertEx.check(null != me);
            trunk = me;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MethodType type = MethodType.values()[msg.what];

            if (MethodType.TRACKING == type) {
                // Tracking requests skip the device start and report success with code 0 and the
                // text "0".
                DlnaProjMgr.getInst().onProjReqResult(0, "0");
            } else if (MethodType.REQ_RETRY == type) {
                trunk.start();
            } else if (MethodType.UPDATE_PLAYER_STAT == type) {
                trunk.startTransportStateSync();
            } else if (MethodType.UPDATE_PLAYER_PROG == type) {
                trunk.startProgressSync();
            } else if (MethodType.UPDATE_PLAYER_VOLUME == type) {
                trunk.startVolumeSync();
            } else if (MethodType.UPDATE_PLAYER_MEDIAINFO == type) {
                trunk.startMediaInfoSync();
            } else if (MethodType.UPDATE_DOP_PLAYER_INFO == type) {
                trunk.commitPlayerInfoReq();
            }
        }

        /**
         * objs becomes Message.obj as an array, but handleMessage never reads it. dur is in
         * milliseconds, as sendMessageDelayed expects.
         */
        void sendDelayed(MethodType type, int dur, Object... objs) {
            sendMessageDelayed(obtainMessage(type.ordinal(), objs), dur);
        }

        /**
         * Removes every queued message of this kind, so a following sendDelayed leaves exactly one
         * pending.
         */
        void cancelPending(MethodType type) {
            removeMessages(type.ordinal());
        }

        void cancelAll() {
            for (MethodType type : MethodType.values())
                removeMessages(type.ordinal());
        }
    }

    /**
     * Holds the error code of every start attempt, in order and as strings, including a final 0 on
     * success. Its size counts the attempts, and only closeObj clears it, so the count carries
     * across retries.
     */
    private List<String> reqErrors = new ArrayList<String>();

    /**
     * The request being projected, taken from DlnaApiProvider at construction. closeObj sets it to
     * null.
     */
    private DlnaPublic.DlnaProjReq projReq;
    /**
     * Built with this trunk. Handler() binds to the Looper of the thread that constructs this
     * object.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Shared by every callback this class creates. closeObj closes it and drops the reference.
     */
    private CallbackHandler callbackHandler;

    /**
     * Latest query callbacks, kept so that play, pause, seek and setVolume can cancel a query sent
     * before the command.
     */
    private TransportStateCallback transportStateCb;
    private ProgressCallback progressCb;
    private VolumeCallback volumeCb;

    private String getTag() {
        return LogEx.tag(this);
    }

    DlnaProjTrunkBiz() {
        LogEx.v(getTag(), "hit");

        projReq = DlnaApiProvider.inst().proj().req();
        callbackHandler = new CallbackHandler();
    }

    @Override
    public void closeObj() {
        LogEx.v(getTag(), "hit");

        // Cancelling all handler messages first stops every retry and polling loop, because each
        // loop continues only by posting another message.
        handler.cancelAll();
        reqErrors.clear();
        if (null != callbackHandler) {
            callbackHandler.closeObj();
            callbackHandler = null;
        }

        projReq = null;
    }

    @Override
    public void start() {
        // A tracking request does not start playback on the device. It only selects the device as
        // the current client and reports success.
        if (projReq.isTracking()) {
            LogEx.v(getTag(), "will tracking");

            MultiScreen.setCurrentClient(projReq.mDev.getDeviceUuid());
            // Posted with zero delay, so the result reaches DlnaProjMgr on a later turn of the
            // handler's loop rather than inside start.
            handler.sendDelayed(MyHandler.MethodType.TRACKING, 0);

            return;
        }

        StartReqCallback startCb = new StartReqCallback(callbackHandler) {
            @Override
            public void onDlnaSucc() {
                onReqResult(0);
            }

            @Override
            public void onDlnaFailed(int dlnaErrCode) {
                onReqResult(dlnaErrCode);
            }

            void onReqResult(int errCode) {
                ReqResult result = new ReqResult();
                result.handle(errCode);
            }

            class ReqResult {
                boolean retry;

                void handle(int errCode) {
                    // Each result, success included, is recorded before deciding. For example,
                    // with a max retry count of 2, failures -1, -1, -1 give sizes 1, 2, 3: 0 < 2
                    // and 1 < 2 retry, 2 < 2 stops, and the reported text is "-1 -1 -1".
                    reqErrors.add(String.valueOf(errCode));

                    // On success retry stays false, so the report below carries code 0 with every
                    // earlier failure code in the text, e.g. "-1 0" after one failed attempt.
                    if (0 == errCode) {
                        LogEx.v(getTag(), "req succ");
                    } else {
                        // the last req error code not included

                        retry = reqErrors.size() - 1 < ProjConfig.getMaxReqRetryCnt();
                        LogEx.v(getTag(), "err: " + errCode + ", req cnt: " + reqErrors.size()
                                + ", will retry: " + retry);
                    }

                    if (retry) {
                        // The retry message calls start again, which builds a fresh callback and
                        // ReqResult for the next attempt.
                        handler.sendDelayed(MyHandler.MethodType.REQ_RETRY, ProjConfig.getReqRetryDelay());
                    } else {
                        String errText = TextUtils.join(" ", reqErrors);
                        DlnaProjMgr.getInst().onProjReqResult(
                                errCode, errText);
                    }
                }
            }
        };

        MultiScreen.startAsync(projReq.mDev, projReq.mUrl, ProjMetaProvider.getInst().getMetaData(), 0, 0, startCb.toMultiScreenCb());
    }

    @Override
    public void stop() {
        MultiScreen.stopAsync(null);
    }

    @Override
    public void play() {
        // this is a simple way
        // perhaps should use the api result to confirm

        if (null != transportStateCb)
            transportStateCb.cancel();
        // Cancelling the previous state callback and pushing the next state poll a full interval
        // out keeps a query sent before the command from overwriting the state reported below.
        handler.cancelPending(MyHandler.MethodType.UPDATE_PLAYER_STAT);
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_STAT,
                ProjConfig.getPlayerStatInterval());

        MultiScreen.playAsync(null);

        // PLAYING is reported right away without waiting for the device, but only once the player
        // state is marked ready.
        if (DlnaApiProvider.inst().proj().isPlayerStatReady())
            DlnaProjMgr.getInst().onPlayerStat(DlnaPublic.DlnaPlayerStat.PLAYING);
    }

    @Override
    public void pause() {
        // this is a simple way
        // perhaps should use the api result to confirm

        if (null != transportStateCb)
            transportStateCb.cancel();
        // Same sequence as play, with PAUSED_PLAYBACK reported instead.
        handler.cancelPending(MyHandler.MethodType.UPDATE_PLAYER_STAT);
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_STAT,
                ProjConfig.getPlayerStatInterval());

        MultiScreen.pauseAsync(null);

        if (DlnaApiProvider.inst().proj().isPlayerStatReady())
            DlnaProjMgr.getInst().onPlayerStat(DlnaPublic.DlnaPlayerStat.PAUSED_PLAYBACK);
    }

    @Override
    public void seek(int prog) {
        // this is a simple way
        // perhaps should use the api result to confirm

        if (null != progressCb)
            progressCb.cancel();
        // Same cancel-and-reschedule as play, applied to the progress poll.
        handler.cancelPending(MyHandler.MethodType.UPDATE_PLAYER_PROG);
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_PROG,
                ProjConfig.getPlayerProgInterval());

        MultiScreen.seekAsync(prog, null);

        // prog is reported as given, without the clamp that polled progress goes through.
        if (DlnaProjMgr.getInst().isPlayerProgReady()) {
            DlnaProjMgr.getInst().onPlayerProgress(prog);
        }
    }

    @Override
    public void setVolume(int v) {
        if (null != volumeCb)
            volumeCb.cancel();
        handler.cancelPending(MyHandler.MethodType.UPDATE_PLAYER_VOLUME);
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_VOLUME,
                ProjConfig.getPlayerVolumeInterval());

        MultiScreen.setVolumeAsync(v, null);
        // The requested volume is reported unconditionally and without clamping, unlike polled
        // values, which pass through clampPercent.
        DlnaProjMgr.getInst().onPlayerVolume(v);
    }

    @Override
    public void onProjReqComplete() {
        LogEx.v(getTag(), "hit");

        // State and progress polling begin here, before onProjSucc starts the other loops.
        startTransportStateSync();
        startProgressSync();
    }

    @Override
    public void onProjSucc() {
        LogEx.v(getTag(), "hit");

        startVolumeSync();
        startMediaInfoSync();
        commitPlayerInfoReq();
    }

    private void startTransportStateSync() {
        // Each call replaces the stored callback, so the cancel in play or pause only reaches the
        // latest state query.
        transportStateCb = new TransportStateCallback(
                callbackHandler) {
            @Override
            public void onDlnaSucc(String value) {
                onStatResult(value);
            }

            @Override
            public void onDlnaFailed(int dlnaErrCode) {
                // A failed query reports NONE rather than keeping the last known state.
                onStatResult(DlnaPublic.DlnaPlayerStat.NONE.name());
            }

            private void onStatResult(String value) {
                StatResult result = new StatResult();
                result.handle(value);
            }

            class StatResult {
                void handle(String value) {
                    DlnaPublic.DlnaPlayerStat stat = DlnaPublic.DlnaPlayerStat.safeValueOf(value);

                    // this manufacturer reports "TRANSITIONING" where "PLAYING" is meant

                    if (projReq.mDev.getManufacturer().equalsIgnoreCase("Corporation 2.0")
                            && (DlnaPublic.DlnaPlayerStat.TRANSITIONING == stat))
                        stat = DlnaPublic.DlnaPlayerStat.PLAYING;

                    DlnaProjMgr.getInst().onPlayerStat(stat);
                }
            }
        };
        // The next poll is scheduled right after the query is sent, not when it answers, so
        // polling keeps its interval even if a query never returns.
        MultiScreen.getTransportStateAsync(transportStateCb.toMultiScreenCb());
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_STAT,
                ProjConfig.getPlayerStatInterval());
    }

    private void startProgressSync() {
        // Returning before scheduling means live requests never start a progress loop. A message
        // posted by seek also ends here.
        if (projReq.mMode.mIsLive) {
            // no progress sync for live
            return;
        }

        progressCb = new ProgressCallback(callbackHandler) {
            @Override
            public void onDlnaSucc(long value) {
                onProgress(value);
            }

            @Override
            public void onDlnaFailed(int dlnaErrCode) {
                // do nothing
            }

            public void onProgress(long value) {
                // Zero or negative positions are dropped. Larger ones are clamped to the request
                // duration: 3605 against a duration of 3600 is reported as 3600, then narrowed to
                // int.
                if (value <= 0) {
                    LogEx.v(getTag(), "skip progress: " + value);
                } else {
                    if (value > projReq.mDuration) {
                        // clamp to the requested duration
                        value = projReq.mDuration;
                    }

                    DlnaProjMgr.getInst().onPlayerProgress((int) value);
                }
            }
        };
        MultiScreen.getCurrentPositionAsync(progressCb.toMultiScreenCb());
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_PROG,
                ProjConfig.getPlayerProgInterval());
    }

    private void startVolumeSync() {
        volumeCb = new VolumeCallback(callbackHandler) {
            @Override
            public void onDlnaSucc(int value) {
                // The device volume passes through DlnaPublic.clampPercent before it is reported.
                DlnaProjMgr.getInst().onPlayerVolume(DlnaPublic.clampPercent(value));
            }

            @Override
            public void onDlnaFailed(int dlnaErrCode) {
                // do nothing
            }
        };
        MultiScreen.getVolumeAsync(volumeCb.toMultiScreenCb());
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_VOLUME,
                ProjConfig.getPlayerVolumeInterval());
    }

    private void startMediaInfoSync() {
        // This callback is not stored, so no command cancels a media info query.
        MultiScreen.getMediaInfoAsync(new MediaInfoCallback(callbackHandler) {
            @Override
            public void onDlnaSucc(String uri, String metaData, long dur) {
                // Each field is forwarded only when usable: uri and metaData must pass
                // StrUtil.isValidStr, and dur must be positive. Anything else is only logged.
                if (StrUtil.isValidStr(uri)) {
                    DlnaProjMgr.getInst().onPlayerUri(uri);
                } else {
                    LogEx.v(getTag(), "empty uri");
                }

                if (StrUtil.isValidStr(metaData)) {
                    DlnaProjMgr.getInst().onPlayerMetadata(metaData);
                } else {
                    LogEx.v(getTag(), "empty metadata");
                }

                if (dur > 0) {
                    DlnaProjMgr.getInst().onPlayerDuration(dur);
                } else {
                    LogEx.v(getTag(), "invalid duration");
                }
            }

            @Override
            public void onDlnaFailed(int dlnaErrCode) {
                // do nothing
            }
        }.toMultiScreenCb());
        handler.sendDelayed(MyHandler.MethodType.UPDATE_PLAYER_MEDIAINFO,
                ProjConfig.getPlayerMediaInfoInterval());
    }

    private void commitPlayerInfoReq() {
        // Only a committed request schedules the next one, so a refused commit ends the player
        // info loop.
        boolean commited = DlnaOpenPlatform.getInst().commitReq(projReq.mDev, new DopGetPlayerInfoReq(),
                DopGetPlayerInfoResp.class, dopReqListener);
        if (commited) {
            handler.sendDelayed(MyHandler.MethodType.UPDATE_DOP_PLAYER_INFO,
                    ProjConfig.getDopPlayerInfoInterval());
        }
    }

    /**
     * Declared with the raw listener type, so onDopReqSucc receives a plain IDataObj and casts it
     * to DopGetPlayerInfoResp.
     */
    private DlnaDef.IDopReqListener<DopGetPlayerInfoResp> dopReqListener = new DlnaDef.IDopReqListener() {
        @Override
        public void onDopReqSucc(DopComDef.BaseDopReq req, @NonNull IDataObj obj) {
            onPlayerInfoResp(req, (DopGetPlayerInfoResp)obj);
        }

        public void onPlayerInfoResp(DopComDef.BaseDopReq req, @NonNull DopGetPlayerInfoResp resp) {
            LogEx.v(getTag(), "player info, dop succ");

            // A response can arrive after closeObj has cleared projReq. It is dropped then.
            if (null == projReq) {
                return;
            }

            // 判断依据是type是TMALLTV_DONGLE, 视为支持倍速
            if (projReq.mDev.getModelDescription().contains("RENRETRA_DONGLE")) {
                // The support flag is forced on whatever the device reported, while the speed
                // value is passed on unchanged.
                resp.mSupportPlayspeed = true;
            }

            DlnaProjMgr.getInst().onPlayerPlaySpeed(resp.mSupportPlayspeed, resp.mSpeed);
        }

        @Override
        public void onDopReqFailed(DopComDef.BaseDopReq req, DlnaDef.DopReqErrCode emErr) {
            // Failures are only logged. The next request was already scheduled when this one was
            // committed.
            LogEx.w(getTag(), "player info, dop failed: " + emErr);
        }
    };
}
