/*
 * Reads settings for a seat-release notice from a component's JSON fields: a display flag, a text
 * template, a seconds value, and font and background styling. The seconds, font size and colors
 * all come back as strings, so the caller parses them into numbers or colors.
 */
package cn.ixtanix.purchase.view.component;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class DmSeatReleaseTimeOutComponent extends Component {

    public DmSeatReleaseTimeOutComponent(JSONObject fields, BuyEngine engine) {
        super(fields, engine);
    }

    public boolean isDisplay() {
        return fields.getBoolean("isDisplay");
    }

    public String getSeatReleaseTemplate() {
        return fields.getString("seatReleaseTemplate");
    }

    public String getSeatReleaseSeconds() {
        return fields.getString("seatReleaseSeconds");
    }

    public String getFontColor() {
        return fields.getString("fontColor");
    }

    public String getFontSize() {
        return fields.getString("fontSize");
    }

    public String getBgColor() {
        return fields.getString("bgColor");
    }

}
