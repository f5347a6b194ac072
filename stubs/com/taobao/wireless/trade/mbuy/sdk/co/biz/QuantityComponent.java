// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** How many to buy (fields "quantity"), in steps of "step" up to "max"; a change asks the page to redraw or reprice. */
public class QuantityComponent extends Component {

    public QuantityComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public int getQuantity() {
        return fields.getIntValue("quantity");
    }

    public void setQuantity(int quantity) {
        fields.put("quantity", quantity);
        notifyLinkageDelegate();
    }

    public int getStep() {
        return Math.max(1, fields.getIntValue("step"));
    }

    public int getMax() {
        return fields.containsKey("max") ? fields.getIntValue("max") : Integer.MAX_VALUE;
    }
}
