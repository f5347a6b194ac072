// Stand-in for the Weibo SDK's WeiboParameters (com.sina.weibo.sdk.net): a call's named values,
// text or a picture.
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class WeiboParameters {
    private final String appKey;
    private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, Bitmap value) {
        params.put(key, value);
    }
}
