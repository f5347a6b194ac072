/*
 * Exposes one content string from a component's JSON fields. The reload override only calls the
 * superclass, and getContent reads fields on every call instead of caching.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmFloatTipsComponent extends Component {

    public DmFloatTipsComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    @Override
    public void reload(JSONObject data) {
        super.reload(data);
    }

    public String getContent() {
        return fields.getString("content");
    }
}
