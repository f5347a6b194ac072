// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** A text field (fields "value"), with its helper (fields "plugin": "contacts"). */
public class InputComponent extends Component {

    public InputComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public InputComponentPlugin getPlugin() {
        return "contacts".equals(fields.getString("plugin")) ? InputComponentPlugin.CONTACTS : InputComponentPlugin.NONE;
    }

    public String getValue() {
        return fields.getString("value");
    }

    public void setValue(String value) {
        fields.put("value", value);
    }
}
