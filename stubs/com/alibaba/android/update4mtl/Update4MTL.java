/*
 * Stand-in for the app update SDK's entry Update4MTL (outside code, update runtime). It keeps the
 * settings it is given, and a check for updates always finds none: the callback gets a successful
 * response whose body says there is no new version.
 */
package com.alibaba.android.update4mtl;

import android.content.Context;

import com.alibaba.android.anynetwork.core.ANResponse;
import com.alibaba.android.anynetwork.plugin.allinone.AllInOneANService;
import com.alibaba.android.update.IUpdateCallback;

public class Update4MTL {

    private static Update4MTL sInstance;

    private String mStoreDir;
    private String mAppId;
    private String mTtid;
    private int mEnv;

    public static synchronized Update4MTL a() {
        if (sInstance == null) {
            sInstance = new Update4MTL();
        }
        return sInstance;
    }

    /** Sets the directory downloads are kept in. */
    public Update4MTL a(Context context, String storeDir) {
        mStoreDir = storeDir;
        return this;
    }

    /** Sets the app id, channel (ttid), environment and network service of the update server. */
    public Update4MTL a(Context context, String appId, String ttid, int env, String netName, AllInOneANService service) {
        mAppId = appId;
        mTtid = ttid;
        mEnv = env;
        return this;
    }

    /** Checks for an update and reports the answer through the callback. */
    public void a(Context context, Object params, IUpdateCallback callback) {
        callback.onPreExecute(context);
        ANResponse response = new ANResponse(true, "{\"hasUpdate\":false}");
        callback.execute(context, response);
        callback.onPostExecute(context, response);
    }
}
