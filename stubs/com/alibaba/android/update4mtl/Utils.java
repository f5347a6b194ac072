/*
 * Stand-in for the update SDK's Utils (outside code, update runtime): reads an update answer body
 * {"hasUpdate":..,"updateInfo":{"version","priority","info","url","md5","patchUrl"}}.
 */
package com.alibaba.android.update4mtl;

import com.alibaba.android.update4mtl.data.ResponseData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Utils {

    public static ResponseData a(String body) {
        ResponseData data = new ResponseData();
        JSONObject json = body == null ? null : JSON.parseObject(body);
        if (json == null) {
            return data;
        }
        data.a = json.getBooleanValue("hasUpdate");
        JSONObject info = json.getJSONObject("updateInfo");
        if (info != null) {
            data.b.c = info.getString("version");
            data.b.d = info.getString("priority");
            data.b.e = info.getString("info");
            data.b.f = info.getString("url");
            data.b.g = info.getString("md5");
            data.b.h = info.getString("patchUrl");
        }
        return data;
    }
}
