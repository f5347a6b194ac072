/*
 * Sends "dop" requests to a multiscreen device as JSON commands and turns each reply into a typed
 * response object for a listener. One shared instance is made with createInst, fetched with
 * getInst and released with freeInstIf. commitReq and both cancelReqIf overloads assert that they
 * run on the main thread. Each accepted request becomes a CommonCmdCbImp that stays in mCmdCbs
 * until it succeeds, fails, times out or is cancelled, and closeObj checks that this list is
 * empty. Cloud devices are reached through CloudMultiScreen and the rest through MultiScreen;
 * commitUtEvt separately reports dop events to the ut service.
 */
package com.youku.multiscreen;

import com.alibaba.fastjson.JSON;
import com.renretra.lib.dlnaopenplatform.DopComDef;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.ThreadUtil;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.SupportApi;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiProvider;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef;
import com.yunos.tvhelper.youku.dlna.biz.cb.BaseCommonCmdCb;
import com.yunos.tvhelper.youku.dlna.biz.cb.CallbackHandler;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class DlnaOpenPlatform {
    /**
     * The shared instance: null before createInst and again once freeInstIf has run.
     */
    private static DlnaOpenPlatform mInst;

    public static void createInst() {
        // Creating a second instance is a logic error, so freeInstIf must run before createInst is
        // called again.
        AssertEx.logicAssert(mInst == null);
        mInst = new DlnaOpenPlatform();
    }

    public static void freeInstIf() {
        if (null != mInst) {
            // mInst is cleared before closeObj runs, so during teardown haveInst already returns
            // false and getInst would assert.
            DlnaOpenPlatform tmp = mInst;
            mInst = null;
            tmp.closeObj();
        }
    }

    public static DlnaOpenPlatform getInst() {
        // Asserts that the instance exists; callers that may run without one should check haveInst
        // first.
        AssertEx.logicAssert(null != mInst);
        return mInst;
    }

    public static boolean haveInst() {
        return null != mInst;
    }

    private String tag() {
        return LogEx.tag(this);
    }

    private DlnaOpenPlatform() {
        LogEx.info(tag(), "hit");

        // One handler is shared by every CommonCmdCbImp that commitReq creates; closeObj closes
        // it.
        mCbs = new CallbackHandler();
    }

    private void closeObj() {
        LogEx.info(tag(), "hit");

        // Every request must be cancelled before the instance is freed. Entries leave mCmdCbs
        // through cancelReqIf or when the request finishes or times out.
        AssertEx.checkEmptyArr(mCmdCbs.toArray(), "dop req cb");

        if (null != mCbs) {
            mCbs.close();
            mCbs = null;
        }
    }

    /**
     * Returns true once the request has been handed to the native layer, and the outcome arrives
     * later through the listener. Returns false when the device's api version is too low; in that
     * case onDopReqFailed has already been called synchronously.
     */
    public boolean commitReq(Client dev, DopComDef.BaseDopReq req, Class<? extends IDataObj> respDataCls,
            DlnaDef.IDopReqListener listener) {
        AssertEx.logicAssert(ThreadUtil.isMainThread());

        AssertEx.logicAssert(null != req);
        AssertEx.logicAssert(null != respDataCls);
        AssertEx.logicAssert(null != listener);

        // The base properties are filled before the version check, so even a rejected request
        // passed to the listener has them set.
        req.initBaseProps();

        boolean retOk = false;

        // The do/while(false) lets the version failure break out and skip the send.
        do {
            // check api version
            if (!(dev.getDopApiVer(req.DOP_API_NAME) >= req.DOP_VERSION)) {
                LogEx.info(tag(),
                        "expected dop api " + req.DOP_API_NAME + ":" + req.DOP_VERSION + " not support, support ver: "
                                + dev.getDopApiVer(req.DOP_API_NAME));
                listener.onDopReqFailed(req, DlnaDef.DopReqErrCode.API_NOT_SUPPORT);
                break;
            }

            retOk = true;

            req.DOP_CALLER = LegoApp.ctx().getPackageName() + "@android";
            req.DOP_CALLER_VER = LegoApp.verName();

            // The callback is added to mCmdCbs before the send, so a reply can always find and
            // remove its own entry; its timeout comes from the request.
            CommonCmdCbImp cb = new CommonCmdCbImp(mCbs, dev, req, respDataCls, listener);
            cb.setTimeout(req.DOP_TIMEOUT);
            mCmdCbs.add(cb);

            LogEx.debug(tag(), "commit dop req: " + req.toString());

            // setCurrentClient is called right before sendCommonCmd on the same class, which
            // selects the device the command goes to, so the two calls must stay in this order.
            if (dev.isCloudDev()) {
                CloudMultiScreen.setCurrentClient(dev.getDeviceUuid());
                CloudMultiScreen.sendCommonCmd(JSON.toJSONString(req), cb.run());
            } else {
                MultiScreen.setCurrentClient(dev.getDeviceUuid());
                MultiScreen.sendCommonCmd(JSON.toJSONString(req), cb.run());
            }
        } while (false);

        return retOk;
    }

    /**
     * Matches by identity (==), not equals, and cancels every pending request for that device. It
     * loops over a toArray snapshot, so removing entries while iterating is allowed.
     */
    public void cancelReqIf(Client dev) {
        AssertEx.logicAssert(ThreadUtil.isMainThread());
        AssertEx.logicAssert(null != dev);

        for (Object o : mCmdCbs.toArray()) {
            CommonCmdCbImp cb = (CommonCmdCbImp) o;
            if (cb.mDev == dev) {
                mCmdCbs.remove(cb);
                cb.cancel();
            }
        }
    }

    /**
     * Same as the device overload, but it cancels every pending request that was registered with
     * this listener object.
     */
    public void cancelReqIf(DlnaDef.IDopReqListener listener) {
        AssertEx.logicAssert(ThreadUtil.isMainThread());
        AssertEx.logicAssert(null != listener);

        for (Object o : mCmdCbs.toArray()) {
            CommonCmdCbImp cb = (CommonCmdCbImp) o;
            if (cb.mListener == listener) {
                mCmdCbs.remove(cb);
                cb.cancel();
            }
        }
    }

    /**
     * Builds one ut event. First come the projection properties when projection is not IDLE, then
     * dop_evt, then each caller key with a "dop_prop_" prefix, so key "x"="1" becomes
     * "dop_prop_x"="1". A later put overwrites an earlier key of the same name.
     */
    public void commitUtEvt(String dopEvt, Properties dopProp) {
        AssertEx.logicAssert(StrUtil.isValidStr(dopEvt));

        Properties utProp = new Properties();

        if (DlnaApiProvider.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            DlnaApiProvider.api().proj().addUtPropIf(utProp);
        }

        PropUtil.putProps(utProp, "dop_evt", dopEvt);

        if (null != dopProp) {
            for (String key : dopProp.stringPropertyNames()) {
                utProp.setProperty("dop_prop_" + key, dopProp.getProperty(key));
            }
        }

        SupportApi.api().ut().commitEvt("tp_dop_evt", utProp);
    }

    /**
     * Holds the callbacks of requests that are still waiting for a reply; closeObj asserts that it
     * is empty.
     */
    private List<CommonCmdCbImp> mCmdCbs = new LinkedList<CommonCmdCbImp>();

    @SuppressWarnings("rawtypes")
    private class CommonCmdCbImp extends BaseCommonCmdCb {

        private final Client mDev;

        private final DopComDef.BaseDopReq mReq;

        private final Class<? extends IDataObj> mRespDataCls;

        private final DlnaDef.IDopReqListener mListener;

        CommonCmdCbImp(CallbackHandler cbs, Client dev, DopComDef.BaseDopReq req,
                Class<? extends IDataObj> respDataCls, DlnaDef.IDopReqListener listener) {
            super(cbs);

            AssertEx.logicAssert(null != dev);
            AssertEx.logicAssert(null != req);
            AssertEx.logicAssert(null != respDataCls);
            AssertEx.logicAssert(null != listener);

            mDev = dev;
            mReq = req;
            mRespDataCls = respDataCls;
            mListener = listener;
        }

        @Override
        public void new_success(String result) {
            // Removes itself first, then runs the checks in order and stops at the first one that
            // fails: outer parse, mErrMsg OK, non-empty mResult, parse into mRespDataCls, and
            // checkValid. The listener gets exactly one call; for example, an OK reply with an
            // empty mResult yields NULL_BIZ_RESP.
            mCmdCbs.remove(this);
            DlnaDef.DopReqErrCode errCode;

            IDataObj respData = null;

            do {
                DopComDef.DopResult dopResp = JsonUtil.safeParseObj(result, DopComDef.DopResult.class);
                if (null == dopResp) {
                    errCode = DlnaDef.DopReqErrCode.PARSE_RESP_FAILED;
                    break;
                }

                if (dopResp.mErrMsg != DopComDef.DopRespErrMsg.OK) {
                    LogEx.warn("", "err msg: " + dopResp.mErrMsg);
                    errCode = DlnaDef.DopReqErrCode.BIZ_ERR;
                    break;
                }

                if (!StrUtil.isValidStr(dopResp.mResult)) {
                    errCode = DlnaDef.DopReqErrCode.NULL_BIZ_RESP;
                    break;
                }

                LogEx.debug(tag(), "dop resp: " + dopResp.mResult);

                respData = JsonUtil.safeParseDo(dopResp.mResult, mRespDataCls);
                if (null == respData) {
                    errCode = DlnaDef.DopReqErrCode.PARSE_BIZ_RESP_FAILED;
                    break;
                }

                if (!respData.checkValid()) {
                    errCode = DlnaDef.DopReqErrCode.INVALID_BIZ_RESP;
                    break;
                }

                errCode = DlnaDef.DopReqErrCode.OK;
            } while (false);

            if (DlnaDef.DopReqErrCode.OK == errCode) {
                AssertEx.logicAssert(null != respData);
                // The cast is checked against mRespDataCls, the class the caller asked for in
                // commitReq.
                mListener.onDopReqSucc(mReq, mRespDataCls.cast(respData));
            } else {
                mListener.onDopReqFailed(mReq, errCode);
            }
        }

        @Override
        public void new_failure(int errCode) {
            mCmdCbs.remove(this);
            // The native error code is only logged; the listener always receives UPNP_ERR.
            LogEx.warn(tag(), "upnp error: " + errCode);
            mListener.onDopReqFailed(mReq, DlnaDef.DopReqErrCode.UPNP_ERR);
        }

        @Override
        protected void onTimeout() {
            // A timeout only drops the entry here; this class makes no listener call for it.
            mCmdCbs.remove(this);
        }
    }

    /**
     * Set to null by closeObj after being closed.
     */
    private CallbackHandler mCbs;

}
