/*
 * Reads a title, a description and a display flag from a component's JSON fields.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmInvoiceComponent extends Component {

    public DmInvoiceComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getDesc() {
        return fields.getString("desc");
    }

    /**
     * Boolean.TRUE.equals makes a missing or null isDisplay value read as false instead of failing
     * when unboxed.
     */
    public boolean isDisplay() {
        return Boolean.TRUE.equals(fields.getBoolean("isDisplay"));
    }
}
