package com.youku.arch.io;

import com.alibaba.fastjson.JSONObject;

public interface IResponse {
    long getId();

    long getTimestamp();

    String getRetCode();

    boolean isSuccess();

    JSONObject getJsonObject();
}
