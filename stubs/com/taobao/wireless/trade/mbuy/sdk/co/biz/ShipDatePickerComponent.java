// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/** The delivery date the buyer picks, between fields "beginDate" and "endDate" (ms). */
public class ShipDatePickerComponent extends Component {

    public ShipDatePickerComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public long getBeginDate() {
        return fields.getLongValue("beginDate");
    }

    public long getEndDate() {
        return fields.getLongValue("endDate");
    }

    public long getSelectedDate() {
        return fields.containsKey("selectedDate") ? fields.getLongValue("selectedDate") : getBeginDate();
    }

    public void setSelectedDate(long date) {
        fields.put("selectedDate", date);
        notifyLinkageDelegate();
    }
}
