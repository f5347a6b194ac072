/*
 * Reads a title, quantity, currency, total fee and total price from a component's JSON fields. All
 * of them come back as strings, so formatting amounts is left to the code that displays them.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmOrderPayComponent extends Component {

    public DmOrderPayComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getQuantity() {
        return fields.getString("quantity");
    }

    public String getCurrency() {
        return fields.getString("currency");
    }

    public String getTotalFee() {
        return fields.getString("totalFee");
    }

    public String getTotalPrice() {
        return fields.getString("totalPrice");
    }


}
