package com.taobao.tao.purchase.network;

/**
 * What becomes of one of the order page's calls: queued, answered, or failed.
 */
public interface QueryListener {

    void onQueue();

    void onSuccess(byte[] response, boolean apiLocked, boolean fromCache);

    void onFailure(boolean apiLocked, String errorCode, String errorMsg, String apiName, String v,
            int httpStatusCode, byte[] response, boolean fromCache, boolean cacheSuccess);
}
