// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** The amount to pay (fields "price"), its currency and the line under it. */
public class RealPayComponent extends Component {

    public RealPayComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String getPrice() {
        return fields.getString("price");
    }

    public String getCurrencySymbol() {
        String symbol = fields.getString("currencySymbol");
        return symbol != null ? symbol : "¥";
    }

    public String getPriceDesc() {
        return fields.getString("priceDesc");
    }
}
