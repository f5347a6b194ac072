// Stand-in for the mtop gateway SDK's business layer (com.taobao.tao.remotebusiness.MtopBusiness):
// runs the call off the main thread and hands the answer to the listener on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public Class<?> clazz;
    public IRemoteListener listener;
    private int requestType;
    private Object reqContext;
    private volatile boolean canceled;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, mtop.getTtid());
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    public MtopBusiness reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> clazz) {
        startRequest(0, clazz);
    }

    public void startRequest(int requestType, Class<?> clazz) {
        this.requestType = requestType;
        this.clazz = clazz;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = syncRequest();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response);
                    }
                });
            }
        });
    }

    private void deliver(MtopResponse response) {
        if (canceled || listener == null) {
            return;
        }
        if (response.isApiSuccess()) {
            BaseOutDo outDo = null;
            if (clazz != null && BaseOutDo.class.isAssignableFrom(clazz) && response.getBytedata() != null) {
                try {
                    outDo = (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), "UTF-8"), clazz);
                } catch (Exception e) {
                    outDo = null;
                }
            }
            listener.onSuccess(requestType, response, outDo, reqContext);
        } else if (response.isSystemError() && listener instanceof IRemoteBaseListener) {
            ((IRemoteBaseListener) listener).onSystemError(requestType, response, reqContext);
        } else {
            listener.onError(requestType, response, reqContext);
        }
    }

    public void cancelRequest() {
        canceled = true;
    }

    public boolean isTaskCanceled() {
        return canceled;
    }
}
