// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
package com.taobao.wireless.trade.mbuy.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

/**
 * The delivery address: its options (fields "options") and the chosen one (fields "selectedId"),
 * with the seller and station settings the address picker is opened with.
 */
public class AddressComponent extends Component {

    public AddressComponent(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public AddressOption getSelectedOption() {
        JSONArray options = fields.getJSONArray("options");
        String selectedId = fields.getString("selectedId");
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                AddressOption option = new AddressOption(options.getJSONObject(i));
                if (selectedId == null || selectedId.equals(option.getId())) {
                    return option;
                }
            }
        }
        return null;
    }

    public String getAddressShowType() {
        return fields.getString("showType");
    }

    public String getMdSellerId() {
        return fields.getString("mdSellerId");
    }

    public String getSource() {
        return fields.getString("source");
    }

    public String getAgencyReceive() {
        return fields.getString("agencyReceive");
    }

    public String getSites() {
        return fields.getString("sites");
    }

    public int getUseReceiveType() {
        return fields.getIntValue("useReceiveType");
    }
}
