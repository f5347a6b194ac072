package com.youku.arch.io;

import android.os.Bundle;

import com.youku.arch.data.DataLoadCallback;

import java.util.Map;

import mtopsdk.mtop.intf.Mtop;

public interface IRequest {
    int getRetryTimes();

    long getId();

    String getApiName();

    String getVersion();

    String getData();

    boolean isNeedECode();

    boolean isNeedSession();

    boolean isNeedCache();

    boolean isSync();

    long getStrategy();

    int getTimeout();

    DataLoadCallback getCallBack();

    Map<String, Object> getDataParams();

    Map<String, String> getHeaders();

    Bundle getBundle();

    String getTTID();

    Mtop getMtopInstance();

    String getCacheTag();

    String getCustomDomain();
}
