/*
 * Tracks a remote cast player through an mtop message channel: commands go out as "control"
 * pushes, and the player's state is polled as "display" reads whose newest matching reply updates
 * a shared player record and device record. One instance per process is created, fetched and freed
 * through static methods. All timing goes through one Handler that posts enum-tagged messages for
 * polling, a start timeout, repeated device-search checks and a delayed common-reply check, each
 * routed back to a public method here. Callers register callbacks for start, common replies and
 * device updates, and these fire from that polling flow.
 */
package com.youku.multiscreen;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogExDef;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.Preconditions;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.TextUtil;
import com.youku.multiscreen.callback.ActionCallback;
import com.youku.multiscreen.callback.CloudCastDevUpdateCallback;
import com.youku.multiscreen.callback.CommonCmdCallback;
import com.youku.multiscreen.mtop.CloudCastGetInfoMtopReq;
import com.youku.multiscreen.mtop.CloudCastGetInfoMtopResp;
import com.youku.multiscreen.mtop.CloudCastMsgInfo;
import com.youku.multiscreen.mtop.CloudCastMtopBizParam;
import com.youku.multiscreen.mtop.CloudCastPlayerInfo;
import com.youku.multiscreen.mtop.CloudCastPushMsgMtopReq;
import com.youku.multiscreen.mtop.CloudCastPushMsgMtopResp;
import com.yunos.tvhelper.support.api.MtopPublic;
import com.yunos.tvhelper.support.api.SupportApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class CloudMultiScreenCmdMgr {

    private String tag() {
        return LogUtil.getTag(this);
    }


    /**
     * 创建Instance
     */
    public static void createInst() {
        // Requires that no instance exists yet, so createInst must be paired with freeInstIf
        // before it is called again.
        Preconditions.check(null == mInst);
        mInst = new CloudMultiScreenCmdMgr();
    }

    /**
     * 释放Instance
     */
    public static void freeInstIf() {
        if (null != mInst) {
            // The static field is cleared before teardown, so haveInst already returns false while
            // closeObj runs.
            final CloudMultiScreenCmdMgr tmp = mInst;
            mInst = null;
            tmp.closeObj();
        }
    }

    /**
     * 获取Instance
     */
    public static CloudMultiScreenCmdMgr getInst() {
        Preconditions.check(null != mInst);

        return mInst;
    }

    /**
     * 判断是否有Instance
     */
    public static boolean haveInst() {
        return (null != mInst);
    }

    CloudMultiScreenCmdMgr() {
    }


    private void closeObj() {
        // Drops every pending handler message first, so no queued poll or timeout reaches the
        // callbacks cleared below.
        mHandler.reset();

        mCommonCmdCallback = null;
        mCloudCastDevUpdateCallback = null;
        LogUtil.i(tag(),"hit");
    }

    /******************************************************************************
     * public methods
     ******************************************************************************/
    public boolean isCloudCastEnable() {
        // Reads the remote config switch on each call, so the result can change while the app
        // runs.
        return (SupportApi.getInst().orange().multiscreen().support_ott_cloudcast);
    }

    public void setMtopBizParam(CloudCastMtopBizParam bizParam) {
        mMtopBizParam = bizParam;
    }

    public void start(ActionCallback callback) {
        // The callback is answered either by checkForStartAction once a reply shows a non-stopped
        // player, or by processStartTimeout.
        mStartActionCallback = callback;

        mRunning = true;
        mHandler.cancelCallIf(MyHandler.MethodType.START_TIMEOUT);
        // CLOUDCAST_START_TIMEOUT is 6000 ms, so a start that sees no playing state within six
        // seconds is settled by processStartTimeout.
        mHandler.delayCall(MyHandler.MethodType.START_TIMEOUT, CLOUDCAST_START_TIMEOUT);

        // Gives polling a budget of ten requests; each successful reply while running refills it,
        // so polling only ends after ten requests in a row get no usable reply.
        mGetInfoRemainCount = 10;
        mHandler.cancelCallIf(MyHandler.MethodType.GET_INFO);
        mHandler.delayCall(MyHandler.MethodType.GET_INFO, 0);

        // The player record is cleared and marked NONE so that state from an earlier session
        // cannot satisfy the new start callback.
        mLastPlayerInfo.reset();
        mLastPlayerInfo.status = "NONE";

        LogUtil.d(tag(), "start.");
    }

    /**
     * processCommonRespData only forwards replies whose cmdIndex is greater than this value.
     */
    public void setStartCmdIndex(long startCmdIndex) {
        mStartCmdIndex = startCmdIndex;
    }

    public void prepareCloudCastDev() {
        mPrepared = true;
    }

    public void resetCloudCastDev() {
        mPrepared = false;
    }

    public void stop() {
        // Cancels all four message kinds, which also ends polling and any device search in
        // progress.
        mHandler.reset();

        mLastPlayerInfo.reset();

        // The device is marked not alive before the update callback fires, so listeners see the
        // device as gone.
        mCloudCastDev.alived = false;
        mPrepared = false;

        mRunning = false;

        if (null != mCloudCastDevUpdateCallback) {
            mCloudCastDevUpdateCallback.onUpdateCloudCastDev();
        }

        // Only the command and start callbacks are dropped; the device update callback stays
        // registered across stop and start.
        mCommonCmdCallback = null;
        mStartActionCallback = null;

        LogUtil.d(tag(), "stop.");
    }

    public void getCommonRespAsync(CommonCmdCallback cb) {
        mCommonCmdCallback = cb;

        // A single check is made 500 ms later and not repeated; if the reply is not yet newer than
        // the start index, nothing is reported.
        mHandler.cancelCallIf(MyHandler.MethodType.COMMON_RESP);
        mHandler.delayCall(MyHandler.MethodType.COMMON_RESP, 500);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public boolean isCloudDevAlived() {
        return mCloudCastDev.alived;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void sendCmdToPlayer(String cmdStr) {
        // Without a biz param, set by setMtopBizParam or searchCloudDev, the command is silently
        // dropped.
        if (null != mMtopBizParam) {
            // The shared biz param is changed in place and serialised at once;
            // tryGetInfoFromPlayer rewrites the same fields, so their values hold only for the
            // request just built.
            mMtopBizParam.data = cmdStr;
            mMtopBizParam.identityType = "control";
            mMtopBizParam.timestamp = System.currentTimeMillis();

            final CloudCastPushMsgMtopReq req = new CloudCastPushMsgMtopReq();
            req.bizParam = JSON.toJSONString(mMtopBizParam);
            LogUtil.d(tag(), "req.bizParam :" + req.bizParam);
            // cancelReqIf is called with the push listener before sending, so a new command
            // replaces one still outstanding on that listener.
            SupportApi.getInst().mtop().cancelReqIf(mPushMsgMtopListener);
            SupportApi.getInst().mtop().sendReq(req, CloudCastPushMsgMtopResp.class, mPushMsgMtopListener);
        }
    }

    public boolean tryGetInfoFromPlayer() {
        if (null != mMtopBizParam) {
            mMtopBizParam.data = null;
            mMtopBizParam.identityType = "display";
            mMtopBizParam.timestamp = System.currentTimeMillis();

            final CloudCastGetInfoMtopReq req = new CloudCastGetInfoMtopReq();
            req.bizParam = JSON.toJSONString(mMtopBizParam);
            LogUtil.d(tag(), "req.bizParam :" + req.bizParam);
            // While a device search is still counting down, earlier get-info requests are left
            // running so their replies can still mark the device alive.
            if (mProcessSearchDevRemainCount <= 0) {
                SupportApi.getInst().mtop().cancelReqIf(mGetInfoMtopListener);
            }
            SupportApi.getInst().mtop().sendReq(req, CloudCastGetInfoMtopResp.class, mGetInfoMtopListener);
        }

        // The budget is spent even when no request is sent. Traced from 10: calls leave 9, 8, … 1
        // and return true; the tenth leaves 0 and returns false, which makes the GET_INFO handler
        // stop rescheduling.
        mGetInfoRemainCount--;
        return (mGetInfoRemainCount > 0);
    }

    public void checkForGetInfoResult() {
        // Runs after every get-info reply or failure; a live device that times out flips the
        // status to STOPPED and notifies listeners once, on the change.
        if (mCloudCastDev.isDevTimeout()) {
            if (mCloudCastDev.alived) {
                mLastPlayerInfo.status = "STOPPED";
                if (null != mCloudCastDevUpdateCallback) {
                    mCloudCastDevUpdateCallback.onUpdateCloudCastDev();
                }
                LogUtil.i(tag(), "checkForGetInfoResult cloudCastDev change to alived false.");
            }
            mCloudCastDev.alived = false;
        }
        checkForStartAction();
    }

    public void checkForStartAction() {
        // Fires success at most once, on the first reply that leaves the player not stopped.
        if (null != mStartActionCallback && !isPlayerStopped()) {
            mStartActionCallback.success();
            mStartActionCallback = null;
        }
    }

    public void processStartTimeout() {
        if (null != mStartActionCallback) {
            // At timeout, a player still stopped means failure(-1); any other state counts as
            // success.
            if (isPlayerStopped()) {
                mStartActionCallback.failure(-1);
            } else {
                mStartActionCallback.success();
            }
            mStartActionCallback = null;
        }
    }

    public void processSearchDevResult() {
        // Traced with the count at 10 and the device never found: checks one to ten each decrement
        // and reschedule one second later, and the eleventh finds 0 and notifies anyway, so
        // listeners hear a result after about eleven seconds whether or not the device appeared.
        if (mProcessSearchDevRemainCount > 0) {
            mProcessSearchDevRemainCount--;

            if (!mCloudCastDev.alived) {
                mHandler.cancelCallIf(MyHandler.MethodType.SEARCH_DEV);
                mHandler.delayCall(MyHandler.MethodType.SEARCH_DEV, 1000);
                return;
            }
        }

        if (null != mCloudCastDevUpdateCallback) {
            final String devStr = mCloudCastDev.toString();
            LogUtil.i(tag(), "processSearchDevResult find dev:" + devStr);
            mCloudCastDevUpdateCallback.onUpdateCloudCastDev();
        }
    }


    public void processCommonRespData() {
        if (null != mCommonCmdCallback) {
            // Example: with start index 5, a reply at cmdIndex 5 is ignored, while cmdIndex 6
            // gives success with the common data if the device is alive and failure(-1) if not.
            if (mLastPlayerInfo.cmdIndex > mStartCmdIndex) {
                if (mCloudCastDev.alived) {
                    LogUtil.d(tag(), "common resp data cur cmdIndex:" + mLastPlayerInfo.cmdIndex + ", startCmdIndex:" + mStartCmdIndex + "common:" + mLastPlayerInfo.common);
                    mCommonCmdCallback.success(mLastPlayerInfo.common);
                } else {
                    mCommonCmdCallback.failure(-1);
                }
            } else {
                LogUtil.d(tag(), "ignore common resp data cur cmdIndex:" + mLastPlayerInfo.cmdIndex + ", startCmdIndex:" + mStartCmdIndex);
            }
        }
    }

    public boolean isPlayerStopped() {
        return mLastPlayerInfo.isStopped();
    }

    public CloudCastPlayerInfo getLastPlayerInfo() {
        return mLastPlayerInfo;
    }

    public long getPlayerPosition() {
        // Stored position is scaled by 1000, so a position of 12 is returned as 12000.
        return mLastPlayerInfo.position * 1000L;
    }

    public String getPlayerStatus() {
        return mLastPlayerInfo.status;
    }

    public CloudMediaInfo getMediaInfo() {
        CloudMediaInfo mediaInfo = null;

        // No media info is built until a reply has supplied a url.
        if (null != mLastPlayerInfo.url) {
            mediaInfo = new CloudMediaInfo();
            mediaInfo.url = mLastPlayerInfo.url;
            mediaInfo.metadata = "";
            // Duration gets the same factor of 1000 as getPlayerPosition; metadata is always
            // empty.
            mediaInfo.duration = mLastPlayerInfo.duration * 1000L;
            mediaInfo.volume = mLastPlayerInfo.volume;
        }

        return mediaInfo;
    }

    public Client getCloudDev() {
        if (isCloudCastEnable()) {
            final String devStr = mCloudCastDev.toString();
            // The device record's string form is parsed as JSON into a Client, so a fresh Client
            // is returned on each call.
            return JsonUtil.parseObject(devStr, Client.class);
        } else {
            return null;
        }
    }

    /**
     * Same as getCloudDev but ignores the remote config switch.
     */
    public Client getCloudDevNoraml() {
        final String devStr = mCloudCastDev.toString();
        return JsonUtil.parseObject(devStr, Client.class);
    }

    public void setCloudDevUpdateCallback(CloudCastDevUpdateCallback cb) {
        mCloudCastDevUpdateCallback = cb;
    }

    /**
     * The name argument is a JSON biz param, not a display name; the return value is that param's
     * isValid result, and false for empty or unparsable input.
     */
    public boolean searchCloudDev(String name) {
        boolean bRet = false;
        mCloudCastDev.alived = false;

        if (TextUtil.isNotEmpty(name)) {
            final CloudCastMtopBizParam bizParam = JsonUtil.parseObject(name, CloudCastMtopBizParam.class);
            if (null != bizParam) {
                bRet = bizParam.isValid();
                if (bRet) {
                    setMtopBizParam(bizParam);
                    mGetInfoRemainCount = 10;
                    // One request goes out at once, then GET_INFO is restarted with no delay, so
                    // two requests are sent back to back.
                    tryGetInfoFromPlayer();

                    // Opens a ten-check search window in which any matching reply marks the device
                    // alive without the 20-second freshness test.
                    mProcessSearchDevRemainCount = 10;
                    mCloudCastDev.alived = false;
                    mHandler.cancelCallIf(MyHandler.MethodType.SEARCH_DEV);
                    mHandler.delayCall(MyHandler.MethodType.SEARCH_DEV, 1000);

                    mHandler.cancelCallIf(MyHandler.MethodType.GET_INFO);
                    mHandler.delayCall(MyHandler.MethodType.GET_INFO, 0);
                }
            }
        }

        return bRet;
    }

    /******************************************************************************
     * handler
     ******************************************************************************/
    private static class MyHandler extends Handler {
        /**
         * Holds a strong reference to the manager; messages are dispatched on the Looper of the
         * thread that built the manager.
         */
        private CloudMultiScreenCmdMgr mThis = null;

        MyHandler(CloudMultiScreenCmdMgr thiz) {
            Preconditions.check(null != thiz);
            this.mThis = thiz;
        }

        enum MethodType {
            GET_INFO,
            START_TIMEOUT,
            SEARCH_DEV,
            COMMON_RESP,
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message what values are enum ordinals set by delayCall, so reordering MethodType
            // still maps back correctly.
            final MethodType emType = MethodType.values()[msg.what];

            if (MethodType.GET_INFO == emType) {
                // Keeps polling at mtopGetInfoInterval until the request budget runs out.
                final boolean bRet = mThis.tryGetInfoFromPlayer();
                if (bRet) {
                    cancelCallIf(MethodType.GET_INFO);
                    delayCall(MethodType.GET_INFO, CloudMultiScreenCmdMgr.mtopGetInfoInterval());
                } else {
                    cancelCallIf(MethodType.GET_INFO);
                }
            } else if (MethodType.START_TIMEOUT == emType) {
                mThis.processStartTimeout();
            } else if (MethodType.SEARCH_DEV == emType) {
                mThis.processSearchDevResult();
            } else if (MethodType.COMMON_RESP == emType) {
                mThis.processCommonRespData();
            }
        }

        void delayCall(MethodType emType, int delayMsec, Object... methodArgGroup) {
            sendMessageDelayed(obtainMessage(emType.ordinal(), methodArgGroup), delayMsec);
        }

        void cancelCallIf(MethodType emType) {
            removeMessages(emType.ordinal());
        }

        void reset() {
            for (MethodType emType : MethodType.values()) {
                removeMessages(emType.ordinal());
            }
        }
    }

    /**
     * Built during field setup, so it is ready before any public method can post to it.
     */
    private MyHandler mHandler = new MyHandler(this);

    /******************************************************************************
     * private data
     ******************************************************************************/

    // defines
    public static final int CLOUDCAST_START_TIMEOUT = 60 * 100;


    // self instance
    private static CloudMultiScreenCmdMgr mInst = null;

    /**
     * Overwritten from each accepted get-info reply; callers of getLastPlayerInfo get this live
     * object, which can change under them.
     */
    private CloudCastPlayerInfo mLastPlayerInfo = new CloudCastPlayerInfo();
    private CloudCastMtopBizParam mMtopBizParam = null;
    private ActionCallback mStartActionCallback = null;
    private CloudCastDevUpdateCallback mCloudCastDevUpdateCallback = null;
    private CommonCmdCallback mCommonCmdCallback = null;
    private CloudCastDev mCloudCastDev = new CloudCastDev();
    private boolean mRunning = false;
    private boolean mPrepared = false;
    /**
     * Starts at 5 rather than 0, so replies that come before any search still pass as search-phase
     * replies and mark the device alive unconditionally.
     */
    private int mProcessSearchDevRemainCount = 5;
    private int mGetInfoRemainCount = 10;
    private long mStartCmdIndex = 0;


    private MtopPublic.IMtopListener<CloudCastPushMsgMtopResp> mPushMsgMtopListener = new MtopPublic.IMtopListener<CloudCastPushMsgMtopResp>() {
        @Override
        public void onMtopSucc(MtopPublic.MtopBaseReq req, @NonNull CloudCastPushMsgMtopResp pushMsgMtopResp, MtopPublic.MtopDataSource src) {
            LogUtil.d(tag(), "pushMsgMtopResp:" + JSONObject.toJSONString(pushMsgMtopResp));
        }

        @Override
        public void onMtopFailed(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {
            LogUtil.d(tag(), "reportInfoMtopResp mtopErr:" + err.toString());
        }
    };

    private MtopPublic.IMtopListener<CloudCastGetInfoMtopResp> mGetInfoMtopListener = new MtopPublic.IMtopListener<CloudCastGetInfoMtopResp>() {
        @Override
        public void onMtopSucc(MtopPublic.MtopBaseReq req, @NonNull CloudCastGetInfoMtopResp getInfoMtopResp, MtopPublic.MtopDataSource src) {
            // A null result list skips straight to checkForGetInfoResult, as a failure does.
            final ArrayList<CloudCastMsgInfo> result = getInfoMtopResp.result;

            if (null != result) {
                final int msgCount = result.size();
                if (msgCount <= 0) {
                    LogUtil.d(tag(), "getInfoMtopResp msgCount 0.");
                    return;
                }

                LogUtil.d(tag(), "getInfoMtopResp msgCount:" + msgCount);

                // Walks from the last message back, taking the first one that is valid and matches
                // the access key; the loop breaks on it even if its data does not parse.
                for (int i = msgCount - 1; i >= 0; i--) {
                    final CloudCastMsgInfo dataInfo = result.get(i);

                    // When no biz param or no access key is set, any valid message is accepted.
                    if (dataInfo.isValid() && (null == mMtopBizParam || null == mMtopBizParam.accessKey || dataInfo.accessKey.equalsIgnoreCase(mMtopBizParam.accessKey))) {
                        if (LogUtil.isLoggable(LogExDef.LogLvl.DEBUG)) {
                            LogUtil.d(tag(), "getInfoMtopResp dataInfo:" + dataInfo.toString());
                        }

                        final CloudCastPlayerInfo playerInfo = JsonUtil.parseObject(dataInfo.data, CloudCastPlayerInfo.class);
                        if (null != playerInfo) {
                            mLastPlayerInfo.copyPlayerInfo(playerInfo);

                            final long curTimestamp = System.currentTimeMillis();
                            final long interval = curTimestamp - dataInfo.serverTimestamp;

                            if (null != mLastPlayerInfo.url) {
                                try {
                                    // The url arrives encoded; a decode failure is logged and the
                                    // encoded form is kept.
                                    mLastPlayerInfo.url = URLDecoder.decode(mLastPlayerInfo.url, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    LogUtil.w(tag(), "url decode failed: " + e.toString());
                                } catch (IllegalArgumentException e) {
                                    LogUtil.w(tag(), "url decode failed: " + e.toString());
                                }
                            }

                            mCloudCastDev.deviceUuid = dataInfo.uuid;
                            mCloudCastDev.manufacturer = playerInfo.manufacturer;
                            mCloudCastDev.model = mLastPlayerInfo.model;
                            mCloudCastDev.modelDescription = mLastPlayerInfo.modelDescription;
                            mCloudCastDev.modelVersion = mLastPlayerInfo.modelVersion;
                            mCloudCastDev.name = mLastPlayerInfo.devName;
                            mCloudCastDev.timestamp = curTimestamp;

                            // Inside a search window the device counts as alive at once; after it,
                            // only if the server timestamp is less than 20 s behind local time.
                            // Example: local 100000, server 85000 gives an interval of 15000, so
                            // alive; server 75000 gives 25000, so the flag is left as it was.
                            if (mProcessSearchDevRemainCount > 0) {
                                mCloudCastDev.serverTimestamp = curTimestamp;
                                mCloudCastDev.alived = true;
                            } else if (interval < 20 * 1000) {
                                mCloudCastDev.alived = true;
                            }

                            if (mRunning) {
                                // Refills the budget only while started, so polls begun by
                                // searchCloudDev alone still end after ten requests.
                                mGetInfoRemainCount = 10;
                            }
                        }

                        break;
                    }
                }
            }

            checkForGetInfoResult();
        }

        @Override
        public void onMtopFailed(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err) {
            if (LogUtil.isLoggable(LogExDef.LogLvl.DEBUG)) {
                LogUtil.d(tag(), "getInfoMtopResp mtopErr:" + err.toString());
            }

            // Failures still run the timeout and start checks, so a player that stops answering is
            // eventually marked not alive.
            checkForGetInfoResult();
        }
    };


    public static int mtopGetInfoInterval() {
        // The config value is in seconds with a floor of one second: 3 gives 3000 ms, while 0 or a
        // negative value gives 1000 ms.
        final int cfgValueMSec = SupportApi.getInst().orange().multiscreen().cloudcast_get_info_interval * 1000;

        return (cfgValueMSec >= 1000) ? cfgValueMSec : 1000;
    }

}
