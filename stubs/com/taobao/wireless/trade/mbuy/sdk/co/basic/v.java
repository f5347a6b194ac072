// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
// (shrunk name v: one option of a single-choice row.)
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;

/** One option: its id (f) and its name (g). */
public class v {

    protected final JSONObject data;

    public v(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public String f() {
        return data.getString("id");
    }

    public String g() {
        return data.getString("name");
    }
}
