/*
 * Runs one projection session at a time, sending a request to a DLNA or cloud device and tracking
 * the remote player until the session ends. start ends any current session, then for non-cloud
 * devices runs a pre-step object (devBiz) whose result arrives in onPreBizResult; on success a
 * trunk object for the device kind takes over, and onProjReqResult moves the state from STARTING
 * to PLAYING. The package-private onPlayer* callbacks store the player's reported attributes in
 * playerAttrs, tell the listeners, and arm or cancel delayed stop and kickout checks on a Handler.
 * exitProj is the single teardown path, and it puts every field back to the idle state.
 */
package com.yunos.tvhelper.youku.dlna.biz.proj;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.renretra.lib.dlnaopenplatform.biz.DopDanmakuToggleReq;
import com.renretra.lib.dlnaopenplatform.biz.DopDanmakuToggleResp;
import com.renretra.lib.dlnaopenplatform.biz.DopSetPlayerSpeedReq;
import com.renretra.lib.dlnaopenplatform.biz.DopSetPlayerSpeedResp;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AppStatObserver;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.SensitiveStr;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.youku.multiscreen.DlnaOpenPlatform;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerAttr;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaPlayerStat;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjExitReason;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjSuccMode;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjSuccReason;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.IDlnaProj;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.IDlnaProjListener;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef.IDopReqListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Properties;

import tb.DevUtProp;

/**
 * The constructor registers the object as the static instance, so the most recently constructed
 * object is the one getInst returns.
 */
public class DlnaProjMgr implements IDlnaProj {
    private String getTag() {
        return LogEx.tag(DlnaProjMgr.this);
    }

    private static DlnaProjMgr instance;
    public static DlnaProjMgr getInst() {
        // Fails the logic assertion if getInst is called before any DlnaProjMgr has been
        // constructed.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null != DlnaProjMgr.instance);
        return DlnaProjMgr.instance;
    }

    /**
     * Tag used for tlog entries; getTag builds a LogEx tag on each call instead.
     */
    private String logTag;
    private ProjListenerMgr listenerMgr;
    /**
     * Moves IDLE to STARTING in start, to PLAYING in onProjReqResult, and back to IDLE only in
     * exitProj; most onPlayer* callbacks assert PLAYING.
     */
    private DlnaProjStat stat;
    /**
     * Foreground state captured once when start runs, reported later by addUtPropIf.
     */
    private boolean appForeground;
    /**
     * req is non-null exactly while stat is not IDLE; exitProj moves it into preReq, which keeps
     * the last ended request.
     */
    private DlnaProjReq req, preReq;
    /**
     * Created in start and closed in exitProj, so one tracker exists per session.
     */
    private ProjReqTracker reqTracker;
    /**
     * Present only for non-cloud devices, from start until onPreBizResult closes it or exitProj
     * does.
     */
    private ProjDevBiz devBiz;
    /**
     * Created only after a successful pre-step, so it is null during most of STARTING and set
     * throughout PLAYING.
     */
    private ProjTrunkBiz trunkBiz;
    /**
     * An absent key means the player has not reported that attribute yet; the getters fall back to
     * defaults and exitProj clears the map.
     */
    private HashMap<DlnaPlayerAttr, Object> playerAttrs;
    /**
     * Each ready flag turns true once per session, on the first successful stat or positive
     * progress, and exitProj resets it.
     */
    private boolean playerStatReady;
    private boolean playerProgReady;
    /**
     * Stays false until the player reports the requested URI; until then mismatching URIs do not
     * arm the kickout check.
     */
    private boolean expectedUriSeen;
    private MyHandler handler;
    /**
     * Only stored and returned here; exitProj does not reset it, so it carries over between
     * sessions.
     */
    private boolean needShowPayment;
    private IDopReqListener<DopSetPlayerSpeedResp> speedListener;
    private IDopReqListener<DopDanmakuToggleResp> danmakuListener;

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs DlnaProjMgr, and the delayed checks run on that thread.
     */
    private static class MyHandler extends Handler {
        enum MethodType {
            CHECK_PLAYER_STOP, CHECK_PLAYER_KICKOUT,
        }

        private DlnaProjMgr owner;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.what holds an enum ordinal set by sendDelayed; the args packed into msg.obj are
            // not read here.
            MethodType methodType = MethodType.values()[msg.what];

            if (MethodType.CHECK_PLAYER_STOP == methodType) {
                owner.checkPlayerComplete();
            } else if (MethodType.CHECK_PLAYER_KICKOUT == methodType) {
                owner.onPlayerKickout();
            }
        }

        /**
         * Posts a message whose what is the ordinal of methodType and whose obj is the args array.
         */
        void sendDelayed(MethodType methodType, int delayMs, Object... args) {
            this.sendMessageDelayed(this.obtainMessage(methodType.ordinal(), args),
                    delayMs);
        }

        void cancelMessage(MethodType methodType) {
            this.removeMessages(methodType.ordinal());
        }

        /**
         * Callers test this before scheduling, so repeated reports do not push back a check that
         * is already pending.
         */
        boolean hasMessage(MethodType methodType) {
            return this.hasMessages(methodType.ordinal());
        }

        /**
         * Called from exitProj so that no check fires after the session has ended, since both
         * targets assert PLAYING.
         */
        void cancelAll() {
            for (MethodType methodType : MethodType.values()) {
                this.removeMessages(methodType.ordinal());
            }
        }
    }

    public DlnaProjMgr() {
        DlnaProjMgr.instance = this;

        this.logTag = LogEx.tag(this);
        this.listenerMgr = new ProjListenerMgr();

        // A new manager starts idle with no request, so req() would fail its assertion until start
        // succeeds.
        this.stat = DlnaProjStat.IDLE;
        this.playerAttrs = new HashMap<DlnaPlayerAttr, Object>();
        this.handler = new MyHandler();
        // The handler reaches back through owner to run checkPlayerComplete or onPlayerKickout.
        this.handler.owner = this;
    }

    @Override
    public void registerListener(IDlnaProjListener listener) {
        this.listenerMgr.registerListener(listener);
    }

    @Override
    public void unregisterListenerIf(IDlnaProjListener listener) {
        this.listenerMgr.unregisterListenerIf(listener);
    }

    @Override
    @NonNull
    public DlnaProjReq req() {
        // Callers must only use this while a session is active; after exitProj the request is
        // available through preReq.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null != this.req);
        return this.req;
    }

    @Override
    @Nullable
    public DlnaProjReq preReq() {
        return this.preReq;
    }

    @Override
    public DlnaProjStat stat() {
        return this.stat;
    }

    @Override
    public void start(DlnaProjReq req) {
        // The current session ends before the new request is validated, so even a null or invalid
        // request stops whatever was projecting.
        exitProj(DlnaProjExitReason.NEW_REQ);

        if (null == req || !req.checkValid()) {
            LogEx.error(getTag(), "invalid req");
            return;
        }

        req.setUsed();
        SupportApi.api().tlog().logi(this.logTag, "req:" + req.toString());

        // These assertions hold because exitProj has just reset stat, req and reqTracker.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.IDLE == this.stat);
        this.stat = DlnaProjStat.STARTING;
        this.appForeground = AppStatObserver.getInstance().isForeground();

        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null == this.req);
        this.req = req;

        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null == this.reqTracker);
        this.reqTracker = new ProjReqTracker();
        this.reqTracker.start();

        // Cloud devices skip the pre-step: onPreBizResult runs synchronously with success, so the
        // trunk object starts before listeners get onProjStarting.
        if (req.mDev.isCloudDev()) {
            onPreBizResult(true, "");
        } else {
            // Before a non-cloud projection, any running cloud command session is stopped.
            if (CloudMultiScreenCmdMgr.haveInst()) {
                CloudMultiScreenCmdMgr.getInst().stop();
            }

            com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null == this.devBiz);
            this.devBiz = new ProjDevBiz();
            this.devBiz.start();
        }

        // Listeners hear about the start only after the helpers for the session are in place.
        this.listenerMgr.onProjStarting();
    }

    @Override
    public void stop() {
        LogEx.info(getTag(), "hit");

        // trunkBiz can still be null while the pre-step is running, so it is told to stop only if
        // it exists.
        if (this.stat != DlnaProjStat.IDLE) {
            if (null != this.trunkBiz) {
                this.trunkBiz.stop();
            }
        }

        if (CloudMultiScreenCmdMgr.haveInst()) {
            CloudMultiScreenCmdMgr.getInst().stop();
        }

        // Unlike stop, detach ends the session without calling trunkBiz.stop; in both cases
        // exitProj still closes the trunk object.
        exitProj(DlnaProjExitReason.STOP_REQ);
    }

    @Override
    public void detach() {
        LogEx.info(getTag(), "hit");
        exitProj(DlnaProjExitReason.DETACH_REQ);
    }

    @Override
    public void play() {
        LogEx.info(getTag(), "hit");
        // Commands are dropped unless PLAYING, which is also when trunkBiz is known to be set.
        if (this.stat == DlnaProjStat.PLAYING) {
            this.trunkBiz.play();
        }
    }

    @Override
    public void pause() {
        LogEx.info(getTag(), "hit");
        if (this.stat == DlnaProjStat.PLAYING) {
            this.trunkBiz.pause();
        }
    }

    @Override
    public void seek(int posMs) {
        LogEx.info(getTag(), "hit, prog: " + posMs);

        if (this.stat == DlnaProjStat.PLAYING) {
            // Clamps the target short of the end by the tail margin: with mDuration 600000 and a
            // margin of 5000, a request for 700000 becomes 595000.
            if (posMs > this.req.mDuration - ProjConfig.seekTailMargin()) {
                posMs = this.req.mDuration - ProjConfig.seekTailMargin();
                LogEx.info(getTag(), "constrain prog to: " + posMs);
            }

            // A negative request, or a clamped value that went negative because the duration is
            // shorter than the margin, is dropped without seeking.
            if (posMs >= 0) {
                this.trunkBiz.seek(posMs);
            }
        }
    }

    @Override
    public void setVolume(int percent) {
        LogEx.info(getTag(), "hit, volume: " + percent);

        if (this.stat == DlnaProjStat.PLAYING) {
            // The volume is clamped through DlnaPublic.clampPercent before it reaches the trunk
            // object.
            this.trunkBiz.setVolume(DlnaPublic.clampPercent(percent));
        }
    }

    @Override
    public void setPlaySpeed(int speed) {
        LogEx.info(getTag(), "hit, speed: " + speed);

        if (this.stat != DlnaProjStat.PLAYING) {
            return;
        }

        // Zero or negative speeds are ignored. The local req shadows the field, which still
        // supplies the target device through this.req.mDev.
        if (speed > 0) {
            DopSetPlayerSpeedReq req = new DopSetPlayerSpeedReq();
            req.speed = speed;
            DlnaOpenPlatform.getInst().commitReq(this.req.mDev, req, DopSetPlayerSpeedResp.class,
                    this.speedListener);
            DlnaOpenPlatform.getInst().commitUtEvt("set_playspeed", PropUtil.put(new Properties(),
                    "playspeed", String.valueOf(speed)));
        }
    }

    @Override
    public void setDanmakuOn(boolean on) {
        LogEx.info(getTag(), "hit, danmaku on: " + on);

        if (this.stat != DlnaProjStat.PLAYING) {
            return;
        }

        // The toggle is sent only when the device's ext info reports danmaku support; otherwise
        // the call does nothing.
        if (this.req.mDev.getExtInfo().DANMAKU > 0) {
            DopDanmakuToggleReq req = new DopDanmakuToggleReq();
            req.toggle = on;
            DlnaOpenPlatform.getInst().commitReq(this.req.mDev, req, DopDanmakuToggleResp.class,
                    this.danmakuListener);
            DlnaOpenPlatform.getInst()
                    .commitUtEvt("danmaku_toggle",
                            PropUtil.put(new Properties(), "toggle", String.valueOf(on)));
        }
    }

    @Override
    public boolean isPlayerAttrAvail(DlnaPlayerAttr attrType) {
        // Each getter below casts to the type its onPlayer* setter stores and falls back to
        // STOPPED, 0 or the empty string when the key is absent.
        return this.playerAttrs.containsKey(attrType);
    }

    @Override
    public DlnaPlayerStat getPlayerStat() {
        return isPlayerAttrAvail(DlnaPlayerAttr.STAT) ? (DlnaPlayerStat) this.playerAttrs
                .get(DlnaPlayerAttr.STAT) : DlnaPlayerStat.STOPPED;
    }

    @Override
    public int getPlayerProgress() {
        return isPlayerAttrAvail(DlnaPlayerAttr.PROGRESS) ? (Integer) this.playerAttrs
                .get(DlnaPlayerAttr.PROGRESS) : 0;
    }

    @Override
    public int getPlayerVolume() {
        return isPlayerAttrAvail(DlnaPlayerAttr.VOLUME) ? (Integer) this.playerAttrs
                .get(DlnaPlayerAttr.VOLUME) : 0;
    }

    @Override
    public String getPlayerUri() {
        return isPlayerAttrAvail(DlnaPlayerAttr.URI) ? (String) this.playerAttrs
                .get(DlnaPlayerAttr.URI) : "";
    }

    @Override
    public String getPlayerMetadata() {
        return isPlayerAttrAvail(DlnaPlayerAttr.METADATA) ? (String) this.playerAttrs
                .get(DlnaPlayerAttr.METADATA) : "";
    }

    @Override
    public long getPlayerDuration() {
        return isPlayerAttrAvail(DlnaPlayerAttr.DURATION) ? (Long) this.playerAttrs
                .get(DlnaPlayerAttr.DURATION) : 0;
    }

    @Override
    public int getPlayerPlaySpeed() {
        // Also returns 0 after the player reports that it does not support speed, because
        // onPlayerPlaySpeed removes the key.
        return isPlayerAttrAvail(DlnaPlayerAttr.PLAYSPEED) ? (Integer) this.playerAttrs
                .get(DlnaPlayerAttr.PLAYSPEED) : 0;
    }

    @Override
    public boolean isPlayerStatReady() {
        return this.playerStatReady;
    }

    @Override
    public boolean isPlayerProgReady() {
        return this.playerProgReady;
    }

    @Override
    public void addUtPropIf(Properties prop) {
        // Without an active session req is null, so the properties are left unchanged.
        if (this.stat == DlnaProjStat.IDLE) {
            return;
        }

        this.req.mDev.toUtProp(prop, "dev_info");
        PropUtil.put(prop, "projreq_url", this.req.mUrl, "projreq_mode", this.req.mMode.name(),
                "projreq_scene", this.req.mScene.name(), "projreq_title", this.req.mTitle,
                "projreq_vid", this.req.mVid, "projreq_showtitle", this.req.mShowTitle,
                "projreq_showid", this.req.mShowId, "projreq_duration",
                String.valueOf(this.req.mDuration), "projreq_startpos",
                String.valueOf(this.req.mStartPos), "projreq_stoppos",
                String.valueOf(this.req.mStopPos), "projreq_definition", this.req.mDefinition,
                "projreq_definition_inner_def", this.req.mDefinitionInnerDef, "projreq_drmtype",
                String.valueOf(this.req.mDrmType), "projreq_drmcopyrightkey",
                SensitiveStr.mask(this.req.mDrmCopyrightKey), "projreq_seq", String.valueOf(this.req.mReqSeq));
        // A session counts as successful here once either ready flag is set.
        PropUtil.put(prop, "proj_is_succ",
                String.valueOf(isPlayerStatReady() || isPlayerProgReady()),
                "proj_is_app_foreground", String.valueOf(this.appForeground),
                "proj_online_dev_cnt", String.valueOf(DlnaApiProvider.api().devs().devs().size()));
        PropUtil.put(prop, "projreq_runtime_isvalidtick", String.valueOf(this.req.runtime().checkTick()));
        // The request runtime is serialized to JSON only when its tick check fails.
        if (!this.req.runtime().checkTick()) {
            PropUtil.put(prop, "projreq_runtime_info", JSON.toJSONString(this.req.runtime()));
        }
        DevUtProp.getInst().addProps(this.req.mDev, prop);
    }

    @Override
    public void setNeedShowPayment(boolean needShowPayment) {
        this.needShowPayment = needShowPayment;
    }

    @Override
    public boolean needShowPayment() {
        return this.needShowPayment;
    }

    void onPreBizResult(boolean succ, String failedReason) {
        // Reached while STARTING, from the pre-step or synchronously from start for cloud devices.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.STARTING == this.stat);
        SupportApi.api().tlog().logi(this.logTag, "result: " + succ + ", msg: " + failedReason);

        this.reqTracker.onPreBizResult(succ, failedReason);

        // For non-cloud devices the pre-step object is closed whether it succeeded or not.
        if (!this.req.mDev.isCloudDev()) {
            com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null != this.devBiz);
            this.devBiz.closeObj();
            this.devBiz = null;
        }

        if (succ) {
            this.reqTracker.onTrunkBizStart();

            com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null == this.trunkBiz);
            // The trunk implementation is chosen by device kind, matching the branch start took.
            if (this.req.mDev.isCloudDev()) {
                this.trunkBiz = new CloudCastTrunkBiz();
            } else {
                this.trunkBiz = new DlnaProjTrunkBiz();
            }
            this.trunkBiz.start();
        } else {
            // A failed pre-step ends the session with PRE_BIZ_FAILED, which also notifies the
            // listeners.
            exitProj(DlnaProjExitReason.PRE_BIZ_FAILED);
        }
    }

    void onProjReqResult(int url_code, String retry_error_code) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.STARTING == this.stat);
        // Asserts that a non-empty retry error code string was passed.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(StrUtil.isValidStr(retry_error_code));
        SupportApi
                .api()
                .tlog()
                .logi(this.logTag,
                        "onProjReqResult error: " + url_code + ", retry err codes: "
                                + retry_error_code);

        this.reqTracker.onProjReqResult(url_code, retry_error_code);

        // Set before trunkBiz and the listeners are called, because any onPlayer* callback reached
        // from them asserts PLAYING.
        this.stat = DlnaProjStat.PLAYING;

        this.trunkBiz.onProjReqComplete();

        this.listenerMgr.onProjReqResult(url_code);

        // tracking requests are treated as already playing
        if (DlnaProjStat.PLAYING == this.stat && this.req.isTracking()) {
            onPlayerStat(DlnaPlayerStat.PLAYING);
        }
    }

    void onPlayerStat(DlnaPlayerStat stat) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        LogEx.debug(getTag(), "player stat: " + stat + ", caller: " + LogEx.callerInfo());

        // Only the first successful stat makes the stat ready and calls onProjSucc; later ones
        // only update the attribute.
        if (!this.playerStatReady && stat.mIsStatSucc) {
            this.playerStatReady = true;
            LogEx.info(getTag(), "player stat ready");

            // onProjSucc runs before the new stat is stored, so its listeners still see the
            // previous STAT value in playerAttrs.
            onProjSucc(DlnaProjSuccReason.STAT);
        }

        // A STOPPED or NONE report arms a stop check with a delay chosen by ProjConfig for that
        // stat; any other stat cancels it, so a short stop followed by playback does not end the
        // session.
        if (DlnaPlayerStat.STOPPED == stat || DlnaPlayerStat.NONE == stat) {
            if (!this.handler.hasMessage(MyHandler.MethodType.CHECK_PLAYER_STOP)) {
                this.handler.sendDelayed(MyHandler.MethodType.CHECK_PLAYER_STOP,
                        ProjConfig.stopCheckDelay(stat));
            }
        } else {
            this.handler.cancelMessage(MyHandler.MethodType.CHECK_PLAYER_STOP);
        }

        this.playerAttrs.put(DlnaPlayerAttr.STAT, stat);
        this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.STAT);
    }

    void onPlayerProgress(int progressMs) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        LogEx.debug(getTag(), "player progress: " + progressMs + ", caller: " + LogEx.callerInfo());

        // A progress of 0 does not count; the first positive value makes progress ready.
        if (!this.playerProgReady && progressMs > 0) {
            this.playerProgReady = true;
            LogEx.info(getTag(), "player progress ready");

            onProjSucc(DlnaProjSuccReason.PROG);
        }

        // Example: with mStopPos 90000, a progress of 90500 ends the session as PLAYER_COMPLETE,
        // but only once the stat is ready.
        if (this.req.mStopPos > 0 && progressMs > this.req.mStopPos) {
            if (this.playerStatReady) {
                LogEx.info(getTag(), "skip end for stop pos: " + this.req.mStopPos);
                exitProj(DlnaProjExitReason.PLAYER_COMPLETE);
            } else {
                LogEx.info(getTag(), "player stat not ready, ignore skip end for stop pos");
            }
        }

        // exitProj above may have cleared playerAttrs, so progress is stored only while a session
        // is still active.
        if (this.stat != DlnaProjStat.IDLE) {
            this.playerAttrs.put(DlnaPlayerAttr.PROGRESS, progressMs);
            this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.PROGRESS);
        }
    }

    void onPlayerVolume(int percent) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        LogEx.debug(getTag(), "player volume: " + percent + ", caller: " + LogEx.callerInfo());

        // The volume is stored as reported, without clamping.
        this.playerAttrs.put(DlnaPlayerAttr.VOLUME, percent);
        this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.VOLUME);
    }

    void onPlayerUri(String uri) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        LogEx.debug(getTag(), "player uri: " + uri + ", caller: " + LogEx.callerInfo());

        boolean urlEqual = false;
        try {
            // Both URLs are URL-decoded and compared ignoring case; a decode failure leaves
            // urlEqual false.
            urlEqual = URLDecoder.decode(req.mUrl, "UTF-8").equalsIgnoreCase(
                    URLDecoder.decode(uri, "UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            LogEx.warn(getTag(), "url decode failed: " + e.toString());
        } catch (final IllegalArgumentException e) {
            LogEx.warn(getTag(), "url decode failed: " + e.toString());
        }

        // Once the expected URI has been seen, a different URI arms a single delayed kickout check
        // and a matching one cancels it, so a short mismatch does not end the session.
        if (this.expectedUriSeen) {
            if (!urlEqual) {
                LogEx.warn(getTag(), "unexpected uri, maybe kickout");

                if (!this.handler.hasMessage(MyHandler.MethodType.CHECK_PLAYER_KICKOUT)) {
                    this.handler.sendDelayed(MyHandler.MethodType.CHECK_PLAYER_KICKOUT,
                            ProjConfig.kickoutCheckDelay());
                }
            } else {
                this.handler.cancelMessage(MyHandler.MethodType.CHECK_PLAYER_KICKOUT);
            }
        } else {
            if (urlEqual) {
                LogEx.info(getTag(), "have expected uri");
                this.expectedUriSeen = true;
            }
        }

        this.playerAttrs.put(DlnaPlayerAttr.URI, uri);
        this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.URI);
    }

    /**
     * Unlike the other callbacks this one does not assert PLAYING; later reports are ignored until
     * exitProj clears the map.
     */
    void onPlayerMetadata(String metadata) {
        // only the first reported metadata is kept
        if (!this.playerAttrs.containsKey(DlnaPlayerAttr.METADATA)) {
            LogEx.info(getTag(), "metadata: " + metadata + ", caller: " + LogEx.callerInfo());
            this.playerAttrs.put(DlnaPlayerAttr.METADATA, metadata);
            this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.METADATA);
        }
    }

    /**
     * Also has no PLAYING assertion, and the first duration is kept until exitProj clears the map.
     */
    void onPlayerDuration(long duration) {
        // only the first reported duration is kept
        if (!this.playerAttrs.containsKey(DlnaPlayerAttr.DURATION)) {
            LogEx.info(getTag(), "duration: " + duration + ", caller: " + LogEx.callerInfo());
            this.playerAttrs.put(DlnaPlayerAttr.DURATION, duration);
            this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.DURATION);
        }
    }

    void onPlayerPlaySpeed(boolean supportSpeed, int playSpeed) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        LogEx.debug(getTag(), "support playspeed: " + supportSpeed + ", playspeed: " + playSpeed
                + ", caller: " + LogEx.callerInfo());

        // Without speed support the key is removed, so isPlayerAttrAvail(PLAYSPEED) turns false;
        // listeners are notified in both cases.
        if (supportSpeed) {
            this.playerAttrs.put(DlnaPlayerAttr.PLAYSPEED, playSpeed);
        } else {
            this.playerAttrs.remove(DlnaPlayerAttr.PLAYSPEED);
        }
        this.listenerMgr.onPlayerAttrChanged(DlnaPlayerAttr.PLAYSPEED);
    }

    /**
     * Returns at once when already IDLE, so repeated stop, detach or start calls do nothing extra.
     * A null reason skips the tracker and listener notifications.
     */
    private void exitProj(@Nullable DlnaProjExitReason exitReason) {
        if (this.stat == DlnaProjStat.IDLE) {
            return;
        }

        LogEx.info(getTag(), "hit, stat: " + this.stat + ", exit reason: " + exitReason);

        if (null != exitReason) {
            // The tracker records the reason before it is closed below.
            this.reqTracker.onProjExit(exitReason);
        }

        // Setting IDLE first makes any re-entrant exitProj call made while the helpers close
        // return at once.
        this.stat = DlnaProjStat.IDLE;
        this.preReq = this.req;
        this.req = null;

        if (null != this.reqTracker) {
            this.reqTracker.closeObj();
            this.reqTracker = null;
        }

        // req has already been cleared, so preReq supplies the device whose pending open-platform
        // requests are cancelled.
        DlnaOpenPlatform.getInst().cancelReqIf(this.preReq.mDev);

        if (null != this.devBiz) {
            this.devBiz.closeObj();
            this.devBiz = null;
        }

        if (null != this.trunkBiz) {
            this.trunkBiz.closeObj();
            this.trunkBiz = null;
        }

        // Resetting the cache and flags makes the next session report its attributes and success
        // from scratch.
        this.playerAttrs.clear();
        this.playerStatReady = false;
        this.playerProgReady = false;
        this.expectedUriSeen = false;

        this.handler.cancelAll();

        if (null != exitReason) {
            // Listeners are told last, once all the state is reset, so a listener that calls start
            // finds the manager IDLE.
            this.listenerMgr.onProjExit(exitReason);
        }

        // re-trigger dev search
        DlnaApiProvider.api().devs().search();
    }

    private void onProjSucc(DlnaProjSuccReason reason) {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(null != reason);
        // The XOR gives STAT_OR_PROG when exactly one flag is set and STAT_AND_PROG when both are.
        // Callers set a flag just before calling, so the neither case never arises here.
        DlnaProjSuccMode mode = isPlayerStatReady() ^ isPlayerProgReady()
                ? DlnaProjSuccMode.STAT_OR_PROG : DlnaProjSuccMode.STAT_AND_PROG;
        LogEx.info(getTag(), "hit, reason: " + reason + ", mode: " + mode);
        this.reqTracker.onProjSucc(reason, mode);

        boolean goOnProj = false;
        // Live requests go on at the first stat success. Others wait until both are ready, which
        // happens once, on whichever report comes second, so the seek and trunkBiz.onProjSucc run
        // at most once per session.
        if (this.req.mMode.mIsLive) {
            goOnProj = DlnaProjSuccReason.STAT == reason;
        } else {
            goOnProj = DlnaProjSuccMode.STAT_AND_PROG == mode;
        }
        if (goOnProj) {
            seekToStartPos();
            this.trunkBiz.onProjSucc();
        }

        // Listeners hear about every success, so up to two calls per session, even when the trunk
        // step above was skipped.
        this.listenerMgr.onProjSucc(reason, mode);
    }

    private void checkPlayerComplete() {
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);

        // ProjConfig makes the decision; duration and progress appear only in the log line.
        boolean complete = ProjConfig.isPlayComplete();
        LogEx.info(getTag(), "duration: " + this.req.mDuration + ", progress: " + getPlayerProgress()
                + ", complete: " + complete);

        DlnaProjExitReason exitReason = DlnaProjExitReason.PLAYER_TERMINATE;
        // A complete play counts as PLAYER_COMPLETE only when the stat is ready; otherwise the
        // session ends as PLAYER_TERMINATE.
        if (complete) {
            if (this.playerStatReady) {
                LogEx.info(getTag(), "player stat ready, treat as PLAYER_COMPLETE");
                exitReason = DlnaProjExitReason.PLAYER_COMPLETE;
            } else {
                LogEx.info(getTag(), "player stat not ready, not treat as PLAYER_COMPLETE");
            }
        }
        exitProj(exitReason);
    }

    private void onPlayerKickout() {
        // Runs when the kickout check fires, meaning a different URI was reported and no matching
        // one cancelled the check within the delay.
        com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx.logic(DlnaProjStat.PLAYING == this.stat);
        LogEx.info(getTag(), "hit");
        exitProj(DlnaProjExitReason.PLAYER_KICKOUT);
    }

    private void seekToStartPos() {
        LogEx.info(getTag(), "hit, start pos: " + this.req.mStartPos);

        // The seek is skipped for live requests, for a start position of 0 or less, and when the
        // device's ext info flags start-position support.
        if (this.req.mMode.mIsLive) {
            LogEx.info(getTag(), "skip for live");
        } else if (this.req.mStartPos <= 0) {
            LogEx.info(getTag(), "skip for 0 start pos");
        } else if (this.req.mDev.getExtInfo().support_start_pos > 0) {
            LogEx.info(getTag(), "skip for support start pos");
        } else {
            // Calls the trunk object directly, so the tail clamp in seek() does not apply: with
            // mStartPos 30000 on a device without support, it seeks to 30000.
            trunkBiz.seek(this.req.mStartPos);
        }
    }
}
