// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/**
 * The submit button of the order page: its title and the currency of the price beside it.
 */
public class SubmitOrderComponent extends Component {

    public SubmitOrderComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String getSubmitTitle() {
        return fields.getString("submitTitle");
    }

    public String getCurrencySymbol() {
        String symbol = fields.getString("currencySymbol");
        return symbol != null ? symbol : "¥";
    }
}
