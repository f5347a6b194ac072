package cn.ixtanix.net.okhttp.request;

import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;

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
}
