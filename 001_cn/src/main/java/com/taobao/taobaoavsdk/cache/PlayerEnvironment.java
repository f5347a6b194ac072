/*
 * Lazily creates and then reuses one static proxy cache server, built from the application context
 * and capped at ten cached files.
 */
package com.taobao.taobaoavsdk.cache;

import android.content.Context;

import com.taobao.taobaoavsdk.cache.library.HttpProxyCacheServer;

public class PlayerEnvironment {
    private static HttpProxyCacheServer server;

    public static HttpProxyCacheServer getProxy(Context context) {
        // Only the context from the call that creates the server is used; later contexts are
        // ignored.
        return server==null?(server=newProxy(context)):server;
    }

    private static HttpProxyCacheServer newProxy(Context context){
       return new HttpProxyCacheServer.Builder(context.getApplicationContext())
               .maxCacheFilesCount(10)
               .build();
    }

}
