/*
 * Reads a title together with its background color, font color and font size from a component's
 * JSON fields. All four are strings that the caller parses before applying.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmSubmitOrderComponent extends Component {

    public DmSubmitOrderComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getBgColor() {
        return fields.getString("bgColor");
    }

    public String getFontColor() {
        return fields.getString("fontColor");
    }

    public String getFontSize() {
        return fields.getString("fontSize");
    }

}
