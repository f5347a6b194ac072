package com.yunos.tvhelper.support.biz.mtop;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The casting module's mtop sender: each request goes out through the mtop client on a worker
 * thread, named by its API_NAME and VERSION fields and carrying its other public fields as data;
 * the answer's data is read into the result class and handed to the listener on the main thread,
 * unless the request was cancelled first.
 */
public class Mtoper implements MtopPublic.IMtoper {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, MtopPublic.IMtopListener> mPending = new HashMap<>();
    private int mNextReqId = 1;

    @Override
    public int sendReq(final MtopPublic.MtopBaseReq req, final Class<? extends MtopPublic.IMtopDo> clazz, final MtopPublic.IMtopListener l) {
        final int reqId = mNextReqId++;
        mPending.put(reqId, l);
        JSONObject data = (JSONObject) JSON.toJSON(req);
        for (String field : new String[]{"API_NAME", "VERSION", "NEED_ECODE", "NEED_SESSION"}) {
            data.remove(field);
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(req._getApiName());
        request.setVersion(req._getApiVer());
        request.setData(data.toJSONString());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse resp = Mtop.instance(LegoApp.ctx()).build(request, null).syncRequest();
                final MtopPublic.IMtopDo result = resp.isApiSuccess() ? parse(resp, clazz) : null;
                final MtopPublic.MtopErr err = !resp.isApiSuccess()
                        ? (MtopResponse.NETWORK_ERROR.equals(resp.getRetCode()) ? MtopPublic.MtopErr.ERR_MTOP_NETWORK : MtopPublic.MtopErr.ERR_MTOP_SERVER)
                        : MtopPublic.MtopErr.ERR_TVH_INVALID_RESP;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPending.remove(reqId) == null) {
                            return;
                        }
                        if (result != null) {
                            l.onMtopSucc(req, result, MtopPublic.MtopDataSource.NETWORK);
                        } else {
                            l.onMtopFailed(req, err);
                        }
                    }
                });
            }
        });
        return reqId;
    }

    private static MtopPublic.IMtopDo parse(MtopResponse resp, Class<? extends MtopPublic.IMtopDo> clazz) {
        try {
            JSONObject body = JSON.parseObject(new String(resp.getBytedata(), "UTF-8"));
            MtopPublic.IMtopDo result = body.getObject("data", clazz);
            return (result != null && result.checkValidMtopDo()) ? result : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isPendingReq(int reqId) {
        return mPending.containsKey(reqId);
    }

    @Override
    public boolean isPendingReq(MtopPublic.IMtopListener l) {
        return mPending.containsValue(l);
    }

    @Override
    public void cancelReqIf(MtopPublic.IMtopListener l) {
        while (mPending.values().remove(l)) {
        }
    }

    @Override
    public void cancelReqIf(int reqId) {
        mPending.remove(reqId);
    }
}
