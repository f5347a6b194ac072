// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class QuantityComponent extends Component {

    public QuantityComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }
}
