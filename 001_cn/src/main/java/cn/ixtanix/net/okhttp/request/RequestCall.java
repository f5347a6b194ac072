package cn.ixtanix.net.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.net.DamaiMtopHelper;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;

import java.io.IOException;

import mtopsdk.mtop.domain.MtopRequest;
import okhttp3.Call;
import okhttp3.Request;

/**
 * One built request, ready to run on OkHttpUtils' client.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall(Callback callback) {
        request = okHttpRequest.generateRequest();
        if (callback != null) {
            callback.onBefore(request);
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(Callback callback) {
        buildCall(callback);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * As execute(callback), through the gateway (mtop) when it is on: the answer's body reaches
     * onResponse on the main thread, an empty answer onError.
     */
    public void execute(final Callback callback, final MtopRequest mtopRequest) {
        if (mtopRequest == null || !AppConfig.MtopEnabled()) {
            execute(callback);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Globals.getInstanceExe().execute(new Runnable() {
            @Override
            public void run() {
                final String result = DamaiMtopHelper.getInstance().sendMtopRequest(Globals.getApplication(), null, mtopRequest);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(result)) {
                            callback.onError(null, new IOException("no answer for " + mtopRequest.getApiName()));
                        } else {
                            callback.onResponse(result);
                        }
                        callback.onAfter();
                    }
                });
            }
        });
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * With mainThread false, the callback's onError, onNetLimit and onResponse run on the network
     * thread right after parseNetworkResponse, instead of being posted to the main thread.
     */
    public void execute(Callback callback, boolean mainThread) {
        if (mainThread) {
            execute(callback);
            return;
        }
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        buildCall(cb);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, java.io.IOException e) {
                cb.onError(c, e);
                cb.onAfter();
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (response.code() == OkHttpUtils.NET_LIMIT_CODE) {
                        cb.onNetLimit(response);
                    } else if (!response.isSuccessful()) {
                        cb.responseCode(response.code());
                        cb.onError(c, new java.io.IOException("request failed , reponse's code is : " + response.code()));
                    } else {
                        cb.onResponse(cb.parseNetworkResponse(response));
                    }
                } catch (Exception e) {
                    cb.onError(c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    cb.onAfter();
                }
            }
        });
    }
}
