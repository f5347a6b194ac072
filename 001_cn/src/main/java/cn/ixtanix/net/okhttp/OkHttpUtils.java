package cn.ixtanix.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.net.okhttp.builder.GetBuilder;
import cn.ixtanix.net.okhttp.builder.HeadBuilder;
import cn.ixtanix.net.okhttp.builder.PostFormBuilder;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.net.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point of the small OkHttp request builders: get(), post(), head(). Calls run on OkHttp's
 * threads; the callback's onResponse, onError and onAfter run on the main thread.
 */
public class OkHttpUtils {
    public static final long DEFAULT_MILLISECONDS = 10000L;
    /** The code the server answers when it puts the caller in its queue. */
    public static final int NET_LIMIT_CODE = 540;

    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    public void execute(RequestCall requestCall, Callback callback) {
        final Callback finalCallback = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback);
                        return;
                    }
                    if (response.code() == NET_LIMIT_CODE) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                finalCallback.onNetLimit(response);
                                finalCallback.onAfter();
                            }
                        });
                        return;
                    }
                    if (!response.isSuccessful()) {
                        final int code = response.code();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                finalCallback.responseCode(code);
                            }
                        });
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + code),
                                finalCallback);
                        return;
                    }
                    String result = finalCallback.parseNetworkResponse(response);
                    sendSuccessResultCallback(result, finalCallback);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, finalCallback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    private void sendSuccessResultCallback(final String result, final Callback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
                callback.onAfter();
            }
        });
    }

    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
