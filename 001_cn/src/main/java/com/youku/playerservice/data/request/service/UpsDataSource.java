package com.youku.playerservice.data.request.service;

import android.content.Context;

import com.youku.playerservice.data.request.PlayRequest;

/**
 * Where the play-info client sends its requests: the context, the timeouts of each retry and the
 * request's proxy settings.
 */
public class UpsDataSource {
    final Context context;
    final int[] retryTimeouts;
    final PlayRequest proxyInfo;

    public UpsDataSource(Context context, int[] retryTimeouts, PlayRequest proxyInfo) {
        this.context = context;
        this.retryTimeouts = retryTimeouts;
        this.proxyInfo = proxyInfo;
    }
}
