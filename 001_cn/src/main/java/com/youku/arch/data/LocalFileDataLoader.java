package com.youku.arch.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IResponse;
import com.youku.arch.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Answers a request from a data file the app ships (assets/onearch/&lt;api name&gt;.json); without
 * such a file the next loader takes the request.
 */
public class LocalFileDataLoader implements DataLoader<RequestContext> {

    private static final String TAG = "OneArch.LocalFileDataLoader";
    private final Context mContext;

    public LocalFileDataLoader(Context context) {
        mContext = context;
    }

    @Override
    public void process(Chain<RequestContext> chain) {
        RequestContext requestContext = chain.getParam();
        String rawData = read("onearch/" + requestContext.getRequest().getApiName() + ".json");
        if (rawData == null) {
            chain.proceed();
            return;
        }
        IResponse response = new Response.Builder().setId(requestContext.getId()).setRawData(rawData)
                .setJsonObject(JSON.parseObject(rawData)).setSource("local_file").setRetCode("SUCCESS").build();
        requestContext.setResponse(response);
        if (requestContext.getCallback() != null) {
            requestContext.getCallback().onFilter(response);
            requestContext.getCallback().onResponse(response);
        }
    }

    private String read(String path) {
        try (InputStream in = mContext.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.d(TAG, "no local file " + path);
            return null;
        }
    }
}
