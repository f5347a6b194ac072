/*
 * Read-only accessors over a component's JSON fields that return a title and an extra-attributes
 * string. Each value is read on every call and is null when its key is absent.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmExtraAttributesComponent extends Component {

    public DmExtraAttributesComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getExtraAttributes() {
        return fields.getString("extraAttributes2");
    }
}
