// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
// (shrunk name s: one option of a rich select row.)
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;

/** One option with its id (a), name and description. */
public class s {

    private final JSONObject data;

    public s(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String a() {
        return data.getString("id");
    }

    public String b() {
        return data.getString("name");
    }

    public String c() {
        return data.getString("desc");
    }
}
