// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** The tip that floats over the bottom of the page (fields "content"). */
public class FloatTipsComponent extends Component {

    public FloatTipsComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String getContent() {
        return fields.getString("content");
    }
}
