package com.taobao.tao.purchase.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.purchase.definition.QueryClient;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.network.QueryListener;

import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends the order page's calls through mtop, signed in (the order is the user's), and hands the
 * answer to the listener on the main thread: the whole answer on success, else its code and
 * message. The query is kept, so executeQuery sends it again (a retry from the error page).
 */
@Implementation
public class QueryProvider implements QueryClient {

    private Context context;
    private String apiName;
    private String version;
    private Map<String, String> params;
    private QueryListener listener;

    @Override
    public QueryClient initQuery(Context context, String domain, String apiName, String version,
            Map<String, String> params, QueryListener listener) {
        this.context = context;
        this.apiName = apiName;
        this.version = version;
        this.params = params;
        this.listener = listener;
        return this;
    }

    @Override
    public void executeQuery() {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(params));
        final QueryListener listener = this.listener;
        Mtop.instance(context).build(request, null).reqMethod(MethodEnum.POST)
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent event, Object context) {
                        final MtopResponse response = event.getMtopResponse();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isApiSuccess()) {
                                    listener.onSuccess(response.getBytedata(), false, false);
                                } else {
                                    listener.onFailure(false, response.getRetCode(), response.getRetMsg(),
                                            response.getApi(), response.getV(), response.getResponseCode(),
                                            response.getBytedata(), false, false);
                                }
                            }
                        });
                    }
                }).asyncRequest();
    }
}
