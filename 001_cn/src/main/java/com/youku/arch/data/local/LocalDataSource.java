package com.youku.arch.data.local;

import android.content.Context;

import com.youku.arch.data.DataLoadCallback;
import com.youku.arch.data.IDataSource;
import com.youku.arch.data.Response;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The responses kept for requests that ask for caching, by cache tag; a request with nothing kept
 * gets a "local_cache_missing" failure.
 */
public class LocalDataSource implements IDataSource {
    private static LocalDataSource sInstance;

    private final Map<String, IResponse> mResponses = new ConcurrentHashMap<>();

    public static synchronized LocalDataSource getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalDataSource();
        }
        return sInstance;
    }

    @Override
    public void get(IRequest request, DataLoadCallback callback) {
        IResponse response = request.getCacheTag() == null ? null : mResponses.get(request.getCacheTag());
        if (response == null) {
            response = new Response.Builder().setId(request.getId()).setSource("local")
                    .setRetCode("local_cache_missing").build();
        }
        callback.onResponse(response);
    }

    public void put(IResponse response) {
        if (response instanceof Response && ((Response) response).getCacheTag() != null) {
            mResponses.put(((Response) response).getCacheTag(), response);
        }
    }
}
