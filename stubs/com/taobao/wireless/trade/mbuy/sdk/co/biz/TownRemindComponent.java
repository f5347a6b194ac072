// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ValidateResult;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/**
 * The reminder that the address lacks its town; while it blocks the order (fields "blockOrder"), the order can't be submitted.
 */
public class TownRemindComponent extends Component {

    public TownRemindComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public void setBlockOrder(boolean blockOrder) {
        fields.put("blockOrder", blockOrder);
    }

    /** The address whose town is missing (fields "sourceAddress"), as the address editor takes it. */
    public JSONObject getSourceAddress() {
        return fields.getJSONObject("sourceAddress");
    }

    public void setNeedSaveTown(boolean needSaveTown) {
        fields.put("needSaveTown", needSaveTown);
    }

    @Override
    public ValidateResult validate() {
        return new ValidateResult(!fields.getBooleanValue("blockOrder"));
    }
}
