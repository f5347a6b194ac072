package com.youku.arch.data.remote;

import android.content.Context;

import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.data.IDataSource;
import com.youku.arch.data.OneMtopResponse;
import com.youku.arch.io.IRequest;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Sends a request's API through its mtop instance and hands the answer back as a response.
 */
public class RemoteDataSource implements IDataSource {
    private static RemoteDataSource sInstance;

    private final Context mContext;

    private RemoteDataSource(Context context) {
        mContext = context;
    }

    public static synchronized RemoteDataSource getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteDataSource(context);
        }
        return sInstance;
    }

    @Override
    public void get(IRequest request, DataLoadCallback callback) {
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        mtopRequest.setData(request.getData());
        mtopRequest.setNeedEcode(request.isNeedECode());
        mtopRequest.setNeedSession(request.isNeedSession());
        Mtop mtop = request.getMtopInstance() != null ? request.getMtopInstance() : Mtop.instance(mContext);
        MtopResponse mtopResponse = mtop.build(mtopRequest, request.getTTID()).headers(request.getHeaders()).syncRequest();
        byte[] data = mtopResponse.getBytedata();
        OneMtopResponse.Builder builder = new OneMtopResponse.Builder();
        builder.setResponseCode(mtopResponse.getResponseCode());
        builder.setId(request.getId()).setSource("remote").setCacheTag(request.getCacheTag())
                .setRetCode(mtopResponse.getRetCode()).setRetMessage(mtopResponse.getRetMsg())
                .setRawData(data == null ? null : new String(data));
        callback.onResponse(builder.build());
    }
}
