// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** A bought item; one the seller can no longer sell is invalid (fields "valid" false). */
public class ItemComponent extends Component {

    public ItemComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public boolean isValid() {
        return !Boolean.FALSE.equals(fields.getBoolean("valid"));
    }
}
