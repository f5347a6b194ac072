package com.taobao.tao.purchase.definition;

import android.content.Context;

import com.taobao.tao.purchase.network.QueryListener;

import java.util.Map;

/**
 * What sends the order page's calls (build, adjust, create order) to the server; the app gives the
 * implementation.
 */
public interface QueryClient {

    QueryClient initQuery(Context context, String domain, String apiName, String version,
            Map<String, String> params, QueryListener listener);

    void executeQuery();
}
