// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/**
 * A row that opens a web page (fields "url", posted "postData"); what the page hands back is kept
 * as fields "info" and sent with the order.
 */
public class BridgeComponent extends Component {

    public BridgeComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String getUrl() {
        return fields.getString("url");
    }

    public String getPostData() {
        return fields.getString("postData");
    }

    public void setInfo(String info) {
        fields.put("info", info);
        notifyLinkageDelegate();
    }
}
